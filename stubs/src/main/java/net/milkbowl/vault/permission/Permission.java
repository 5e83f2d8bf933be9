// Stand-in for Vault's permission service, answering from the player's setup entry.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {
    public String getPrimaryGroup(Player player) { return (String) player.entry.getOrDefault("group", "default"); }
}
