// Stand-in for the server API's plug-in base class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    public void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    /**
     * Returns any registered command; Bukkit's returns null for a command another plugin owns.
     */
    public Command getCommand(String name) { return server.commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        Object saved = null;
        try (Reader reader = new FileReader(configFile())) {
            saved = new Yaml().load(reader);
        } catch (IOException noFile) {
        }
        config = new FileConfiguration(saved, new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")), null));
    }

    public void saveDefaultConfig() {
        File file = configFile();
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(bundled, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private File configFile() { return new File(server.folder, "plugins/" + description.getString("name") + "/config.yml"); }
}
