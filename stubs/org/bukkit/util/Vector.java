// Stand-in for the server API: only the members that this project calls.
package org.bukkit.util;

/** A velocity. */
public class Vector {

    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getY() { return y; }
    public double lengthSquared() { return x * x + y * y + z * z; }
}
