// Stand-in for the server API's world.
package org.bukkit;

public record World(String name) {
    public String getName() { return name; }
}
