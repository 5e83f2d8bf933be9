/*
 * Handles the zchatformat command. Exactly one argument equal to reload (any case), from a sender
 * with zchatformat.reload or zchatformat.*, reloads the config and restarts the plugin. Any other
 * single argument gets the unknown-command text, and any other argument count gets the usage text,
 * all read from the config.
 */
package plugins.zrhpvp.zchatformat.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

import plugins.zrhpvp.zchatformat.ZChatFormat;
import plugins.zrhpvp.zchatformat.utils.Message;

public class ZChatFormatCMD implements CommandExecutor {

    private final ZChatFormat plugin;
    private final FileConfiguration config;

    public ZChatFormatCMD(ZChatFormat plugin) {
        this.plugin = plugin;
        config = plugin.getConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        switch (args.length) {
            case 1:
                if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("zchatformat.reload") || sender.hasPermission("zchatformat.*")) {
                        plugin.reloadConfig();
                        // Disabling and re-enabling runs onDisable and then setup, which registers
                        // a new listener and executor that read the reloaded settings.
                        Bukkit.getPluginManager().disablePlugin(plugin);
                        Bukkit.getPluginManager().enablePlugin(plugin);
                        // Reads through plugin.getConfig() instead of the field, so the reply
                        // comes from the freshly reloaded file rather than the one captured at
                        // construction.
                        Message.send(sender, plugin.getConfig().getString("MESSAGES.ZCHATFORMAT.RELOAD"));
                    } else {
                        Message.send(sender, config.getString("MESSAGES.ERROR.NO-PERMISSION"));
                    }
                } else {
                    Message.send(sender, config.getString("MESSAGES.ERROR.UNKNOWN-COMMAND"));
                }
                break;

            default:
                // With no arguments or two or more, %command% in the usage text is filled with the
                // command syntax.
                Message.send(sender, config.getString("MESSAGES.ERROR.USAGE").replace("%command%", "/zChatFormat Reload"));
                break;
        }

        // Returning true in every case stops Bukkit from printing the command's own usage line.
        return true;
    }

}
