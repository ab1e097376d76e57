// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	/** The permission nodes that the player was granted when it joined. */
	public final Set<String> nodes;
	private final List<String> messages = new ArrayList<>();

	public Player(String name, World world, Set<String> nodes) {
		super(EntityType.PLAYER, world);
		this.name = name;
		this.nodes = nodes;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public Server getServer() {
		return getWorld().getServer();
	}
}
