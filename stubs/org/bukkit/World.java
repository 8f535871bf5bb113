// Stand-in for the server API: only the members that this project calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityRemoveEvent;

/** A world that holds its blocks and entities in memory. */
public class World {

    private final String name;
    private final Server server;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() { return name; }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        return entities.stream().filter(cls::isInstance).map(cls::cast).toList();
    }

    /** Unset blocks are air. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z)));
    }

    // --- Host ---

    public void addEntity(Entity entity) { entities.add(entity); }

    /** Takes the entity out of the world and fires EntityRemoveEvent. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) server.getPluginManager().callEvent(new EntityRemoveEvent(entity));
    }
}
