// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final Server server;
	private final List<String> messages = new ArrayList<>();

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public Server getServer() {
		return server;
	}
}
