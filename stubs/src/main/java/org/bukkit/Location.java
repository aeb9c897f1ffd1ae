// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public class Location {

    public final double x, y, z;

    public Location( double x, double y, double z ) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distance( Location o ) {
        return Math.sqrt( (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z) );
    }

    @Override
    public String toString() {
        return String.format( "(%.1f, %.1f, %.1f)", x, y, z );
    }

}
