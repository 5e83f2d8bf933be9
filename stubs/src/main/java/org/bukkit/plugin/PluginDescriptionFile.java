// Stand-in for the server API's plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {
    public PluginDescriptionFile(Object yaml) { super(yaml, null); }

    public String getVersion() { return getString("version"); }
}
