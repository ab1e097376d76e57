// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class Creeper extends LivingEntity {
	private boolean powered;

	public Creeper(World world) {
		super(EntityType.CREEPER, world);
	}

	public boolean isPowered() {
		return powered;
	}

	public void setPowered(boolean value) {
		powered = value;
	}

	@Override
	public String toString() {
		return super.toString() + (powered ? " powered" : "");
	}
}
