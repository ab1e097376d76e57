// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public Arrow(LivingEntity shooter) {
		super(EntityType.ARROW, shooter);
	}
}
