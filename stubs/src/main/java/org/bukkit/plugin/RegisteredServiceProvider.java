// Stand-in for the server API's registered service.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T provider) {
    public T getProvider() { return provider; }
}
