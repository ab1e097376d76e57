// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class Ghast extends LivingEntity {
	public Ghast(World world) {
		super(EntityType.GHAST, world);
	}
}
