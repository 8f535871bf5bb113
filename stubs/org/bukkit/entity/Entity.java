// Stand-in for the server API: only the members that this project calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/** An entity in a world. No physics: it moves only when teleported. */
public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private boolean persistent;
    private int ticksLived;

    /** Host part: puts the entity into the location's world. */
    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().addEntity(this);
    }

    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location.clone(); }
    public void remove() { location.getWorld().removeEntity(this); }

    public boolean teleport(Location to) {
        // Always true; Bukkit gives false for removed entities or ones with passengers.
        location = to.clone();
        return true;
    }

    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public boolean hasGravity() { return gravity; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public boolean isPersistent() { return persistent; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    public void setTicksLived(int ticksLived) { this.ticksLived = ticksLived; }
}
