// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Equality is by identity here, unlike Bukkit's ItemStack, which compares type and amount.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	@Override
	public String toString() {
		return type + ":" + damage + " x" + amount;
	}
}
