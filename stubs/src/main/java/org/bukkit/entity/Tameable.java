// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public abstract class Tameable extends LivingEntity {
	private boolean tamed;

	protected Tameable(EntityType type, World world) {
		super(type, world);
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean tame) {
		tamed = tame;
	}

	@Override
	public String toString() {
		return super.toString() + (tamed ? " tamed" : "");
	}
}
