// Stand-in for the server API: only the members that this project calls.
package org.bukkit.entity;

import org.bukkit.Location;

/** A cast fishing hook. */
public class FishHook extends Projectile {

    public FishHook(Location location, Entity shooter) { super(location, shooter); }
}
