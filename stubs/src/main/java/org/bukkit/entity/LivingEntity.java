// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity extends Entity {
	private int health;

	public LivingEntity(EntityType type, World world) {
		super(type, world);
		health = getMaxHealth();
	}

	public int getMaxHealth() {
		return getType().maxHealth;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	/** Takes the damage off the health; a mob with none left is gone from its world. */
	public void damage(int amount) {
		health -= amount;
		if (health <= 0) {
			getWorld().entities.remove(this);
		}
	}

	/** The stand-in has no ticks: every hit comes after the last one's no-damage time. */
	public int getNoDamageTicks() {
		return 0;
	}

	/**
	 * Always 20 here, unlike Bukkit, where setMaximumNoDamageTicks can change it.
	 */
	public int getMaximumNoDamageTicks() {
		return 20;
	}

	public Location getEyeLocation() {
		return new Location(getWorld());
	}
}
