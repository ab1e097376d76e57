/*
 * Runs the mobifier / mf command for players: it checks permissions, shows one of two help pages,
 * or reloads per-world settings. A reload reads each setting through configReader, giving it a
 * world name and a dotted config path. It stores the value in one of mobifier's static maps
 * (BooleanMap, IntegerMap, DoubleMap, StringMap, ListMap) under a key made of the world name plus
 * a suffix with no separator. It then reads some of those entries back to set the live world's
 * spawn rates and difficulty. A single-world reload reports its own failures, while an all-worlds
 * reload passes exceptions up to onCommand.
 */
package me.ixlaren.mobifier;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandManager implements CommandExecutor {

	/**
	 * One reader is shared by every reload this executor runs, and each lookup is made with the
	 * world name and a dotted path.
	 */
	private final configReader values = new configReader();

	/**
	 * Each name serves as both a config path segment and a map key segment, with its case kept, so
	 * "ZOMBIE" is read from "Natural Spawn Properties.ZOMBIE.SpawnAmount" and stored as
	 * "<world>naturalZOMBIEspawnamount".
	 */
	public String[] mobs = { "CAT", "DOG",
		"CHICKEN", "COW", "MUSHROOM_COW", "OCELOT", "PIG", "SHEEP", "SQUID", "VILLAGER", "ENDERMAN", "WOLF",
		"PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", "CREEPER", "CHARGED_CREEPER", "ENDER_DRAGON", "GHAST", "GIANT",
		"SILVERFISH", "SKELETON", "SPIDER", "ZOMBIE" };
	/**
	 * Kept apart from mobs because their health and damage are read per size (Big, Small, Tiny)
	 * rather than as one value.
	 */
	public String[] slimes = { "MAGMA_CUBE", "SLIME" };

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The label is compared without regard to case, so "/MF" also matches; any other label
		// falls through to return false.
		if (commandLabel.equalsIgnoreCase("mobifier") || commandLabel.equalsIgnoreCase("mf")) {
			// Console and command blocks are turned away with true, so Bukkit shows no usage text
			// after the message.
			if (!(sender instanceof Player)) {
				sender.sendMessage("[Mobifier] This command must be performed inside Minecraft!");
				return true;
			}
			Player player = (Player) sender;
			try {
				// Bare "/mf" from a player holding mobifier.help shows the info page.
				if (args.length == 0 && mobifier.perms.playerHas(player, "mobifier.help")) {
					sendHelpMessage(sender, "info");
					return true;
				} else if (!mobifier.perms.playerHas(player, "mobifier.help")) {
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				} else if (args.length == 1 && mobifier.perms.playerHas(player, "mobifier.help")) {
					if (args[0].equalsIgnoreCase("reload")) {
						sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Usage: /m reload <world:allworlds>");
						return true;
					} else {
						return false;
					}
				} else if (args.length == 2 && args[0].equalsIgnoreCase("config")) {
					sendHelpMessage(sender, "config");
					return true;
				} else if (!mobifier.perms.playerHas(player, "mobifier.help")) {
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				} else if (args.length == 2 && args[0].equalsIgnoreCase("reload") && mobifier.perms.playerHas(player, "mobifier.reload")) {
					// "allworlds" is matched without regard to case, so "/mf reload ALLWORLDS"
					// also reloads everything; any other word is taken as a world name and matched
					// as written.
					if (args[1].equalsIgnoreCase("allworlds")) {
						reloadAllWorlds(sender);
						return true;
					} else if (!args[1].equalsIgnoreCase("allworlds")) {
						reloadWorldConfig(sender, args[1]);
						return true;
					} else {
						return false;
					}
				} else if (mobifier.perms.playerHas(player, "mobifier.reload")) {
					return false;
				} else {
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Loads every setting for one world named by the player and applies spawn rates and difficulty
	 * to that world, leaving other worlds' entries untouched.
	 */
	private void reloadWorldConfig(CommandSender sender, String worlds) {
		// Any exception in this block stops the reload at that point and is reported with the same
		// "File not found" message. That covers a failed read, a missing value being unboxed, a
		// world name Bukkit's getWorld does not know (it returns null) and a difficulty name that
		// is not an enum constant. Entries written before the failure stay in the maps.
		try {
			mobifier.BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
			mobifier.IntegerMap.put(worlds + "naturalanimalspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate"));
			mobifier.IntegerMap.put(worlds + "naturalmonsterspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate"));
			mobifier.BooleanMap.put(worlds + "useattributes", values.getBoolean(worlds, "Attributes.Use Attributes"));
			mobifier.StringMap.put(worlds + "attributesdifficulty", values.getString(worlds, "Attributes.Difficulty Modifier"));
			mobifier.BooleanMap.put(worlds + "alwaysnight", values.getBoolean(worlds, "Attributes.Always Night"));
			mobifier.BooleanMap.put(worlds + "allowdragongrief", values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief"));
			// For "world" and "COW", the first put stores under "worldnaturalCOWspawn" the value
			// at "Natural Spawn Properties.COW.Spawn". Drop and XP keys leave out "natural",
			// giving for example "worldCOWdrops" from "Attributes.COW.Drops".
			for (String mob : mobs) {
				mobifier.BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob	+ ".Spawn"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob+ ".SpawnAmount"));
				mobifier.DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob	+ ".SpawnChance"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob+ ".Health"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob	+ ".Damage"));
				mobifier.StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
				mobifier.ListMap.put(worlds + mob + "drops", values.getStringList(worlds, "Attributes." + mob	+ ".Drops"));
				mobifier.BooleanMap.put(worlds + mob + "overridedrops", values.getBoolean(worlds, "Attributes." + mob	+ ".override drops"));
				mobifier.IntegerMap.put(worlds + mob + "droppedxp", values.getInt(worlds, "Attributes." + mob + ".XP"));
				mobifier.BooleanMap.put(worlds + mob + "overridedroppedxp", values.getBoolean(worlds, "Attributes." + mob + ".override dropped xp"));
			}
			// The rates are applied only when the override is true; if it is false, the world
			// keeps whatever spawn tick rates it already had.
			if (mobifier.BooleanMap.get(worlds + "naturalspawnoverride")) {
				int ia = mobifier.IntegerMap.get(worlds	+ "naturalanimalspawnrate");
				int im = mobifier.IntegerMap.get(worlds	+ "naturalmonsterspawnrate");
				sender.getServer().getWorld(worlds).setTicksPerAnimalSpawns(ia);
				sender.getServer().getWorld(worlds).setTicksPerMonsterSpawns(im);
			}
			// Difficulty.valueOf needs an exact constant name such as "HARD" (case matters).
			// Because this runs before the slime loop, a bad value here leaves the slime entries
			// unloaded for this reload.
			sender.getServer().getWorld(worlds).setDifficulty(Difficulty.valueOf(mobifier.StringMap.get(worlds + "attributesdifficulty")));
			// Slimes get the same spawn, drop and XP keys as other mobs, but their health and
			// damage are split into big, small and tiny keys, for example
			// "worldnaturalSLIMEtinyhealth" from "Natural Spawn Properties.SLIME.Health.Tiny".
			for (String slime : slimes) {
				mobifier.IntegerMap.put(worlds + slime + "droppedxp", values.getInt(worlds, "Attributes." + slime + ".XP"));
				mobifier.BooleanMap.put(worlds + slime + "overridedroppedxp", values.getBoolean(worlds, "Attributes." + slime + ".override dropped xp"));
				mobifier.ListMap.put(worlds + slime + "drops", values.getStringList(worlds, "Attributes." + slime + ".Drops"));
				mobifier.BooleanMap.put(worlds + slime + "overridedrops", values.getBoolean(worlds, "Attributes." + slime	+ ".override drops"));
				mobifier.BooleanMap.put(worlds + "natural" + slime + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount"));
				mobifier.DoubleMap.put(worlds + "natural" + slime + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "bighealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "smallhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "tinyhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "bigdamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "smalldamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "tinydamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny"));
				mobifier.StringMap.put(worlds + "natural" + slime + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + slime + ".SpawnInstead"));
			}
		} catch (Exception e) {
			sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Could not reload " + worlds + " File not found!");
			return;
		}
		sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.GOLD + "Reloaded " + worlds);
	}

	/**
	 * Rebuilds the settings for every currently loaded world, using the same keys and order as
	 * reloadWorldConfig. Exceptions are not caught here, so a failure in one world skips all
	 * worlds after it, and the four cleared maps stay partly filled.
	 */
	private void reloadAllWorlds(CommandSender sender) throws Exception {
		// The world count is taken once; the list is fetched again on each pass and read by index.
		int gworld = 0;
		int worldCount = sender.getServer().getWorlds().size();
		// Clearing first drops entries for worlds that are not loaded now. ListMap is not cleared,
		// so its entries for loaded worlds are replaced by the puts below and entries for other
		// worlds remain.
		mobifier.BooleanMap.clear();
		mobifier.DoubleMap.clear();
		mobifier.IntegerMap.clear();
		mobifier.StringMap.clear();
		while (gworld < worldCount) {
			String worlds = sender.getServer().getWorlds().get(gworld).getName();
			mobifier.BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
			mobifier.IntegerMap.put(worlds + "naturalanimalspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate"));
			mobifier.IntegerMap.put(worlds + "naturalmonsterspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate"));
			mobifier.BooleanMap.put(worlds + "useattributes", values.getBoolean(worlds, "Attributes.Use Attributes"));
			mobifier.StringMap.put(worlds + "attributesdifficulty", values.getString(worlds, "Attributes.Difficulty Modifier"));
			mobifier.BooleanMap.put(worlds + "alwaysnight", values.getBoolean(worlds, "Attributes.Always Night"));
			mobifier.BooleanMap.put(worlds + "allowdragongrief", values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief"));
			for (String mob : mobs) {
				mobifier.BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob	+ ".Spawn"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob+ ".SpawnAmount"));
				mobifier.DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob	+ ".SpawnChance"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob+ ".Health"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob	+ ".Damage"));
				mobifier.StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
				mobifier.ListMap.put(worlds + mob + "drops", values.getStringList(worlds, "Attributes." + mob	+ ".Drops"));
				mobifier.BooleanMap.put(worlds + mob + "overridedrops", values.getBoolean(worlds, "Attributes." + mob	+ ".override drops"));
				mobifier.IntegerMap.put(worlds + mob + "droppedxp", values.getInt(worlds, "Attributes." + mob + ".XP"));
				mobifier.BooleanMap.put(worlds + mob + "overridedroppedxp", values.getBoolean(worlds, "Attributes." + mob + ".override dropped xp"));
			}
			// The maps are read back straight after the puts above, so a null from the reader
			// fails here on unboxing and ends the whole reload.
			if (mobifier.BooleanMap.get(worlds + "naturalspawnoverride")) {
				int ia = mobifier.IntegerMap.get(worlds	+ "naturalanimalspawnrate");
				int im = mobifier.IntegerMap.get(worlds	+ "naturalmonsterspawnrate");
				sender.getServer().getWorld(worlds).setTicksPerAnimalSpawns(ia);
				sender.getServer().getWorld(worlds).setTicksPerMonsterSpawns(im);
			}
			// Worlds are taken from the server's own list, so getWorld finds each name; the
			// difficulty string must still be an exact Difficulty constant.
			sender.getServer().getWorld(worlds).setDifficulty(Difficulty.valueOf(mobifier.StringMap.get(worlds + "attributesdifficulty")));
			for (String slime : slimes) {
				mobifier.IntegerMap.put(worlds + slime + "droppedxp", values.getInt(worlds, "Attributes." + slime + ".XP"));
				mobifier.BooleanMap.put(worlds + slime + "overridedroppedxp", values.getBoolean(worlds, "Attributes." + slime + ".override dropped xp"));
				mobifier.ListMap.put(worlds + slime + "drops", values.getStringList(worlds, "Attributes." + slime + ".Drops"));
				mobifier.BooleanMap.put(worlds + slime + "overridedrops", values.getBoolean(worlds, "Attributes." + slime	+ ".override drops"));
				mobifier.BooleanMap.put(worlds + "natural" + slime + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount"));
				mobifier.DoubleMap.put(worlds + "natural" + slime + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "bighealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "smallhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "tinyhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "bigdamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "smalldamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small"));
				mobifier.IntegerMap.put(worlds + "natural" + slime + "tinydamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny"));
				mobifier.StringMap.put(worlds + "natural" + slime + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + slime + ".SpawnInstead"));
			}
			// Advancing only after a world has loaded fully means an exception leaves gworld
			// pointing at the world that failed.
			gworld++;
		}
		sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.GOLD + "Reloaded all worlds.");
	}

	/**
	 * Sends the "info" or "config" page, with the reason matched without regard to case; any other
	 * reason sends nothing.
	 */
	private void sendHelpMessage(CommandSender sender, String reason) {
		if (reason.equalsIgnoreCase("info")) {
			sender.sendMessage(ChatColor.GREEN + "[Mobifier]~~~Created by ExampleAuthor~~~");
			// The version comes from the description of the plugin registered as "Mobifier",
			// looked up through the plugin manager each time the page is shown.
			sender.sendMessage(ChatColor.GREEN + "Version: " + sender.getServer().getPluginManager().getPlugin("Mobifier").getDescription().getVersion().toString());
			sender.sendMessage(ChatColor.GREEN + "==========Commands==========");
			sender.sendMessage(ChatColor.GREEN + "/mf | Displays info and commands.");
			sender.sendMessage(ChatColor.GREEN + "/mf reload <world:allworlds> | Reloads the specified worlds configuration file.");
			sender.sendMessage(ChatColor.GREEN + "/mf config ?");
		} else if (reason.equalsIgnoreCase("config")) {
			sender.sendMessage(ChatColor.GREEN + "==========Commands==========");
			sender.sendMessage(ChatColor.GREEN + "/m config spawns set <mob> <child> <value> <world>");
			sender.sendMessage(ChatColor.GREEN + "/m settings");
		}
	}
}
