// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

public class Fireball extends Projectile {
	public Fireball(LivingEntity shooter) {
		super(EntityType.FIREBALL, shooter);
	}
}
