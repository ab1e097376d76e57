// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	void onDisable();
}
