// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
