/*
 * Builds each chat line. It picks a format for the sender's primary group and fills in the
 * built-in, zColors, Vault and PlaceholderAPI placeholders. It then translates & colour codes and,
 * if enabled, drops recipients beyond the configured radius. Finally it inserts the message and
 * sets the result as the event's format. It reads plugin.perms, plugin.chat and
 * plugin.placeholders from the main class and rereads the configuration on every message.
 */
package plugins.zrhpvp.zchatformat.listeners;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import plugin.zrhpvp.zcolors.api.ZColorsAPI;

import plugins.zrhpvp.zchatformat.ZChatFormat;
import plugins.zrhpvp.zchatformat.utils.Message;

public class PlayerListener implements Listener {

    public ZChatFormat plugin;

    public PlayerListener(ZChatFormat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();

        // Vault's primary group selects the GROUPS.<group>.format entry.
        String group = plugin.perms.getPrimaryGroup(p);

        FileConfiguration config = plugin.getConfig();
        // A missing key reads as 0, which with the radius enabled keeps only recipients standing
        // exactly at the sender's location, such as the sender.
        int radius = config.getInt("CHAT-RADIUS.RADIUS");
        String format;

        // A group without its own GROUPS.<group>.format falls back to the default format.
        if (plugin.getConfig().getString("GROUPS." + group + ".format") != null) {
            format = plugin.getConfig().getString("GROUPS." + group + ".format");
        } else {
            format = plugin.getConfig().getString("DEFAULT_FORMAT");
        }

        format = format.replace("%player_name%", p.getName());
        format = format.replace("%display_name%", p.getDisplayName());
        format = format.replace("%world%", p.getWorld().getName());

        // If zColors is absent, %colors% is left in the text as it is; if it returns null, it is removed.
        if (plugin.getServer().getPluginManager().getPlugin("zColors") != null) {
            ZColorsAPI pa = new ZColorsAPI(ZColorsAPI.getInstance());
            if (pa.getPrefixAndNickColor(p) != null) {
                format = format.replace("%colors%", pa.getPrefixAndNickColor(p));
            } else {
                format = format.replace("%colors%", "");
            }
        }

        // Vault placeholders are filled before PlaceholderAPI, so a %...% token left by a Vault
        // prefix can still be expanded there.
        format = this.replaceVault(p, format);

        format = this.replacePlaceholderAPI(p, format);
        // Colour codes are translated after all placeholders, so & codes in prefixes and
        // placeholder values take effect, while the message itself is not inserted yet.
        format = Message.color(format);

        // A recipient at most radius blocks away, the sender included, is in range.
        if (config.getBoolean("CHAT-RADIUS.ENABLE")) {
            // players in other worlds are always out of range
            e.getRecipients().removeIf(recipient -> !recipient.getWorld().equals(p.getWorld())
                    || recipient.getLocation().distance(p.getLocation()) > radius);
        }

        // the text and the message become the format string, so '%' must be escaped
        format = format.replace("%", "%%").replace("%%message%%", "%message%");
        // Senders with zchatformat.donor.color or zchatformat.* get & codes in their own text
        // translated; others have it inserted as typed. Example: format "50% off %message%"
        // becomes "50%% off %message%", the message "hi 5%" goes in as "hi 5%%", and chat shows
        // "50% off hi 5%".
        if (p.hasPermission("zchatformat.donor.color") || p.hasPermission("zchatformat.*")) {
            format = format.replace("%message%", Message.color(e.getMessage()).replace("%", "%%"));
            e.setFormat(format);
        } else {
            format = format.replace("%message%", e.getMessage().replace("%", "%%"));
            e.setFormat(format);
        }

    }

    /**
     * Fills %prefix% and %suffix% from the Vault chat provider, or with empty text when none was
     * found, and fills %rank% with the primary group.
     */
    public String replaceVault(Player p, String message) {

        String holders = message;

        String prefix = plugin.chat == null ? "" : plugin.chat.getPlayerPrefix(p);
        String suffix = plugin.chat == null ? "" : plugin.chat.getPlayerSuffix(p);
        String rank = plugin.perms.getPrimaryGroup(p);

        holders = holders.replace("%prefix%", prefix);
        holders = holders.replace("%suffix%", suffix);
        holders = holders.replace("%rank%", rank);

        return holders;
    }

    /**
     * Calls PlaceholderAPI only when it was enabled at setup and the text still holds a
     * placeholder; otherwise the text comes back unchanged.
     */
    public String replacePlaceholderAPI(Player p, String message) {

        String holders = message;

        if (plugin.placeholders && PlaceholderAPI.containsPlaceholders(holders)) {
            holders = PlaceholderAPI.setPlaceholders(p, holders);
        }

        return holders;
    }

}
