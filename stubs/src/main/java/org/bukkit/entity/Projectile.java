// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

public abstract class Projectile extends Entity {
	private final LivingEntity shooter;

	protected Projectile(EntityType type, LivingEntity shooter) {
		super(type, shooter.getWorld());
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
