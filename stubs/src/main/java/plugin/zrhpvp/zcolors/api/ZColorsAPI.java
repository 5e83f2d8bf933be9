// Stand-in for zColors' API, answering from the player's setup entry.
package plugin.zrhpvp.zcolors.api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ZColorsAPI {
    public ZColorsAPI(JavaPlugin plugin) {}

    public static JavaPlugin getInstance() { return Bukkit.getPluginManager().getPlugin("zColors"); }

    public String getPrefixAndNickColor(Player player) { return (String) player.entry.get("colors"); }
}
