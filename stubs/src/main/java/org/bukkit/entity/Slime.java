// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

/** A slime's health is the square of its size. */
public class Slime extends LivingEntity {
	private int size;

	public Slime(World world) {
		this(EntityType.SLIME, world);
	}

	protected Slime(EntityType type, World world) {
		super(type, world);
		setSize(1);
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		setHealth(getMaxHealth());
	}

	@Override
	public int getMaxHealth() {
		return size * size;
	}

	@Override
	public String toString() {
		return super.toString() + " size " + size;
	}
}
