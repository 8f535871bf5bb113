// Stand-in for the server API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.Location;

/** A thrown ender pearl. */
public class EnderPearl extends Projectile {

    public EnderPearl(Location location, Entity shooter) { super(location, shooter); }
}
