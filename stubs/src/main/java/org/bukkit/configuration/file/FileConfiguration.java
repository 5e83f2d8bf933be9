// Stand-in for the server API's YAML configuration.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    private final Map<?, ?> map;
    private final FileConfiguration defaults;

    public FileConfiguration(Object yaml, FileConfiguration defaults) {
        this.map = yaml instanceof Map<?, ?> m ? m : Map.of();
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            // Non-string YAML keys never match here; Bukkit converts all keys to strings.
            value = value instanceof Map<?, ?> m ? m.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
}
