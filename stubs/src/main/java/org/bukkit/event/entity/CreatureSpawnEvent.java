// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntityEvent {
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		super(entity);
		this.reason = reason;
	}

	public Location getLocation() {
		return new Location(entity.getWorld());
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	/**
	 * Only two reasons here; Bukkit's SpawnReason has many more.
	 */
	public enum SpawnReason {
		NATURAL, CUSTOM
	}
}
