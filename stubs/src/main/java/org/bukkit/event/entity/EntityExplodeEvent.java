// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
	public EntityExplodeEvent(Entity what) {
		super(what);
	}
}
