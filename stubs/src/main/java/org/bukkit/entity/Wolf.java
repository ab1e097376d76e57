// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class Wolf extends Tameable {
	private boolean angry;

	public Wolf(World world) {
		super(EntityType.WOLF, world);
	}

	public boolean isAngry() {
		return angry;
	}

	public void setAngry(boolean angry) {
		this.angry = angry;
	}

	@Override
	public String toString() {
		return super.toString() + (angry ? " angry" : "");
	}
}
