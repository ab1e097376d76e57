// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	private final DamageCause cause;
	private int damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, int damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	/**
	 * Only these causes here; Bukkit's DamageCause has many more.
	 */
	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, ENTITY_EXPLOSION, FIRE, LAVA, PROJECTILE
	}
}
