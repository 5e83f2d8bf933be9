// Stand-in for the server API's access point.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getConsoleSender() { return server; }

    public static Server getPluginManager() { return server; }
}
