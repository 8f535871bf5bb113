// Stand-in for the server API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.Location;

/** An entity launched by a shooter. */
public class Projectile extends Entity {

    private final Entity shooter;

    public Projectile(Location location, Entity shooter) {
        super(location);
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }
}
