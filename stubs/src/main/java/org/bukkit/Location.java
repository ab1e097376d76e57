// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit;

public class Location {
	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
