// Stand-in for PlaceholderAPI; %player_world% is the one placeholder installed.
package me.clip.placeholderapi;

import java.util.regex.Pattern;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%[^%\\s_]+_[^%\\s]+%");

    public static boolean containsPlaceholders(String text) { return PLACEHOLDER.matcher(text).find(); }

    /**
     * Only %player_world% is replaced; PlaceholderAPI resolves every registered expansion.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_world%", player.getWorld().getName());
    }
}
