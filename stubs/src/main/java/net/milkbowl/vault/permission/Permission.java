// Stand-in for Vault's permission service (not the real one): only what this project calls.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {
	/** Answers from the nodes that the player was granted when it joined. */
	public boolean playerHas(Player player, String permission) {
		return player.nodes.contains(permission);
	}
}
