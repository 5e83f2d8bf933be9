/*
 * Helpers that translate &-prefixed colour codes into Minecraft colour codes and send the
 * translated text to a command sender.
 */
package plugins.zrhpvp.zchatformat.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Message {

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }

    public static String color(String textToTranslate) {

        return ChatColor.translateAlternateColorCodes('&', textToTranslate);

    }

}
