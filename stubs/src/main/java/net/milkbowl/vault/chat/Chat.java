// Stand-in for Vault's chat service, answering from the player's setup entry.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public class Chat {
    public String getPlayerPrefix(Player player) { return (String) player.entry.getOrDefault("prefix", ""); }

    public String getPlayerSuffix(Player player) { return (String) player.entry.getOrDefault("suffix", ""); }
}
