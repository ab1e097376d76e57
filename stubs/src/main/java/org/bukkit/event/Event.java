// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.event;

/**
 * Every event here can be cancelled, unlike Bukkit, where only Cancellable events can.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
