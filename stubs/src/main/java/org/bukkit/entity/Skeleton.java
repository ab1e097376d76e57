// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class Skeleton extends LivingEntity {
	public Skeleton(World world) {
		super(EntityType.SKELETON, world);
	}
}
