// Stand-in for the server API: only the members that this project calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** An entity is taken out of its world. */
public class EntityRemoveEvent {

    private final Entity entity;

    public EntityRemoveEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
