// Stand-in for the server API's location.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
    public World getWorld() { return world; }

    public double distance(Location o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }
}
