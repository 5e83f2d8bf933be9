/*
 * Bukkit plugin entry point that checks for Vault when enabled. If Vault is absent, it prints a
 * console banner and disables itself. Otherwise it looks up Vault's permission and chat services
 * and records whether PlaceholderAPI is enabled. It then prints a banner, writes the default
 * config, and registers the player listener and command handler, handing each this instance so
 * they can read its public fields. Disabling resets those fields.
 */
package plugins.zrhpvp.zchatformat;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import plugins.zrhpvp.zchatformat.commands.ZChatFormatCMD;
import plugins.zrhpvp.zchatformat.listeners.PlayerListener;
import plugins.zrhpvp.zchatformat.utils.Message;

public class ZChatFormat extends JavaPlugin {

    /**
     * Vault chat provider: null until setupChat finds a registered Chat service, and null again
     * after onDisable.
     */
    public Chat chat = null;
    public Permission perms = null;

    /**
     * True only if PlaceholderAPI was enabled at the moment setup ran; nothing rechecks it later.
     */
    public boolean placeholders = false;

    public void onEnable() {
        setup();
    }

    public void onDisable() {
        chat = null;
        perms = null;
        placeholders = false;
    }

    public void setup() {
        // Vault is looked up by plugin name. Without it, neither the listener nor the command is
        // registered before the plugin disables itself.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            Message.send(Bukkit.getConsoleSender(), "---- &bzChatFormat &fv" + getDescription().getVersion() + " ----");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "  &8- &fVault not found. Disabling plugin...");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "  &8- &fPlugin sucesfully disabled.");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "&fby &bExampleDev");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "----------------------------");
            getServer().getPluginManager().disablePlugin(this);
        } else {
            setupPermissions();
            setupChat();
            setupPlaceHolderAPI();
            Message.send(Bukkit.getConsoleSender(), "---- &bzChatFormat &fv" + getDescription().getVersion() + " ----");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "  &8- &bVault &fhooked&8.");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "  &8- &fPlugin sucesfully enabled&8.");
            Message.send(Bukkit.getConsoleSender(), "");
            Message.send(Bukkit.getConsoleSender(), "&fby &bExampleDev");
            Message.send(Bukkit.getConsoleSender(), "----------------------------");
            // saveDefaultConfig writes config.yml only when no file exists yet, so an edited
            // config is kept.
            saveDefaultConfig();
            getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
            getCommand("zchatformat").setExecutor(new ZChatFormatCMD(this));
        }
    }

    public boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        // A missing Chat registration leaves chat null and makes this return false instead of
        // throwing.
        chat = rsp == null ? null : rsp.getProvider();
        return chat != null;
    }

    public boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }

    public boolean setupPlaceHolderAPI() {
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            placeholders = true;
        }
        return placeholders;
    }

}
