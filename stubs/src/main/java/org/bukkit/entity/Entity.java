// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class Entity {
	private static int lastId = 0;
	private final int id = ++lastId;
	private final EntityType type;
	private final World world;

	public Entity(EntityType type, World world) {
		this.type = type;
		this.world = world;
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public String toString() {
		return "#" + id + " " + type;
	}
}
