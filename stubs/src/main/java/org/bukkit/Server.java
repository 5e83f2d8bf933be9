// Stand-in game server: loads the plug-in from plugin.yml and runs chat and commands typed on its console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    public final File folder;
    public final Map<String, Command> commands = new HashMap<>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Set<JavaPlugin> enabled = new HashSet<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public Server(File folder, Map<String, Object> setup) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.server = this;
        for (Object name : (List<?>) setup.getOrDefault("plugins", List.of())) {
            add(new JavaPlugin(), new PluginDescriptionFile(Map.of("name", name)));
        }
        ((Map<String, Map<String, Object>>) setup.getOrDefault("players", Map.of()))
                .forEach((name, entry) -> players.put(name, new Player(name, entry)));
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        add((JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance(), description);
    }

    private void add(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description);
        plugins.put(description.getString("name"), plugin);
        enablePlugin(plugin);
    }

    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    public boolean isPluginEnabled(String name) { return enabled.contains(plugins.get(name)); }

    public void enablePlugin(JavaPlugin plugin) {
        if (enabled.add(plugin)) {
            plugin.onEnable();
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin)) {
            listeners.values().removeIf(plugin::equals);
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

    /**
     * Permission is offered even when Vault is absent, and Chat only while a plugin named Chat is
     * enabled; Bukkit's services manager returns null until a provider is registered.
     */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Chat.class && !isPluginEnabled("Chat") ? null
                : new RegisteredServiceProvider<>(service.cast(service == Chat.class ? new Chat() : new Permission()));
    }

    public void sendMessage(String message) { System.out.println(message); }

    public boolean hasPermission(String permission) { return true; }

    public void run(String line) throws ReflectiveOperationException {
        String[] said = line.startsWith("/") ? new String[] {"", line} : line.split(": ", 2);
        Player player = players.get(said[0]);
        if (!said[1].startsWith("/")) {
            chat(player, said[1]);
            return;
        }
        String[] words = said[1].substring(1).split(" +");
        commands.get(words[0].toLowerCase()).execute(player == null ? this : player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void chat(Player player, String message) throws ReflectiveOperationException {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
        // Every @EventHandler method of each listener is invoked with the chat event whatever its
        // parameter type or priority, unlike Bukkit, which matches handlers to the event type and
        // orders them by priority.
        for (Listener listener : List.copyOf(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) {
                    method.invoke(listener, event);
                }
            }
        }
        String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
        event.getRecipients().forEach(recipient -> recipient.sendMessage(line));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"), new Yaml().load(new FileReader(args[0])));
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            try {
                String line = input.nextLine();
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.plugins.values().forEach(server::disablePlugin);
    }
}
