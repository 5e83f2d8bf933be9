// Stand-in for the server API's player: a name and its setup entry.
package org.bukkit.entity;

import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    public final Map<String, Object> entry;

    public Player(String name, Map<String, Object> entry) {
        this.name = name;
        this.entry = entry;
    }

    public String getName() { return name; }

    public String getDisplayName() { return (String) entry.getOrDefault("display-name", name); }

    public World getWorld() { return new World((String) entry.get("world")); }

    public Location getLocation() { return new Location(getWorld(), coordinate("x"), coordinate("y"), coordinate("z")); }

    private double coordinate(String key) { return ((Number) entry.getOrDefault(key, 0)).doubleValue(); }

    /**
     * Only listed permissions count; Bukkit also grants plugin.yml defaults and operator rights.
     */
    public boolean hasPermission(String permission) {
        return ((List<?>) entry.getOrDefault("permissions", List.of())).contains(permission);
    }

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
