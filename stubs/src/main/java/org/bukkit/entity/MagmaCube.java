// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import org.bukkit.World;

public class MagmaCube extends Slime {
	public MagmaCube(World world) {
		super(EntityType.MAGMA_CUBE, world);
	}
}
