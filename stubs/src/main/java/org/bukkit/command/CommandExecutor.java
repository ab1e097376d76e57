// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
