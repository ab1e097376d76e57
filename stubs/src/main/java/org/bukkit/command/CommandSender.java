// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.command;

import java.util.List;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	/** Every message that this sender got. */
	List<String> getMessages();

	Server getServer();
}
