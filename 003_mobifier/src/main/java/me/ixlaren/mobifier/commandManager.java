/*
 * Handles the /mobifier and /m commands for players. It checks Vault permissions through
 * mobifier.perms, prints help text, and reloads per-world spawn settings into mobifier's four
 * static maps, which entityHandler reads on each creature spawn. Settings are read through
 * configReader and stored under keys built from the world name, "natural", the mob name and a
 * setting suffix. These are the same keys mobifier.getConfiguration writes at startup. A
 * single-world reload overwrites only that world's keys, while an all-worlds reload clears the
 * maps first and rebuilds them world by world.
 */
package me.ixlaren.mobifier;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandManager 
implements CommandExecutor
	{
		/**
		 * Returns one typed setting per call, given a world name and a dotted YAML path; each
		 * reload step below makes one such call.
		 */
		private final configReader values = new configReader();
		
		/**
		 * These names become part of map keys, and entityHandler looks keys up by the spawning
		 * entity's type name, so an entry only takes effect if it matches that text. The list must
		 * also match mobifier.mobs so a reload writes the same keys as startup.
		 */
		public String[] mobs = {
			"CHICKEN",
		    "COW",
		    "MUSHROOM_COW",
		    "OCELOT",
		    "PIG",
		    "SHEEP",
		    "SQUID",
		    "VILLAGER",
		    "ENDERMAN",
		    "WOLF",
		    "PIG_ZOMBIE",
		    "BLAZE",
		    "CAVE_SPIDER",
		    "CREEPER",
		    "CHARGED_CREEPER",
		    "GHAST",
		    "MAGMA_CUBE",
		    "SILVERFISH",
		    "SKELETON",
		    "SLIME",
		    "SPIDER",
		    "ZOMBIE"
		};
	
		/**
		 * Returns false for other labels and on any exception, which in Bukkit makes the server
		 * show the command's usage text; each handled case that sends its own message returns
		 * true.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
		{
			if (commandLabel.equalsIgnoreCase("mobifier") || commandLabel.equalsIgnoreCase("m"))
			{
				Player player = sender instanceof Player ? (Player) sender : null;
        	
        	
			if(sender instanceof Player)
			{
				try
				{
					// Branches are tested in order, so the help-permission check below gates every
					// form with arguments: a player without it is denied whatever was typed.
					if (args.length == 0 && mobifier.perms.playerHas(player, "mobifier.help"))
					{
						sendHelpMessage(sender, "info");
						return true;
					}
                	
					else if (!mobifier.perms.playerHas(player, "mobifier.help"))
					{
						player.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
                	
					else if (args.length == 1 && mobifier.perms.playerHas(player, "mobifier.help"))
					{
						if (args[0].equalsIgnoreCase("reload"))
						{
							sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Usage: /m reload <world:allworlds>");
							return true;
						}
						return false;
					}
                	
					else if (args.length == 2 && args[0].equalsIgnoreCase("config"))
					{
						sendHelpMessage(sender, "config");
						return true;
					}
                	
					else if (!mobifier.perms.playerHas(player, "mobifier.help"))
					{
						player.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
                	
					else if (args.length == 2 && args[0].equalsIgnoreCase("reload") && mobifier.perms.playerHas(player, "mobifier.reload"))
					{
						if (args[1].equalsIgnoreCase("allworlds"))
						{
							reloadAllWorlds(sender);
							return true;
						}
						else if (!args[1].equalsIgnoreCase("allworlds"))
						{
							reloadWorldConfig(sender, args[1]);
							return true;
						}
						return false;
					}
					else if (mobifier.perms.playerHas(player, "mobifier.reload"))
					{
						return false;
					}
                	
					else
					{
						player.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return false;
				}
			}
			else
			{
				sender.sendMessage("[Mobifier] This command must be performed inside Minecraft!");
				return true;
			}
		}
        
		return false;
	}
	
	/**
	 * Reads the override flag first, so a world whose settings can't be read stops before any mob
	 * key is touched. If a later mob read throws, keys already written for earlier mobs in the
	 * list stay updated and the remaining mobs keep their old values.
	 */
	private void reloadWorldConfig(CommandSender sender, String worlds)
	{
        //This handles reloading of the world config
		try	
		{
			mobifier.BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
		} 
		catch (Exception e)
		{
			sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Could not reload " + worlds + " File not found!");
			return;
		}
		try
		{
			for(String mob : mobs)
			{
				// For world "world" and mob "COW" this gives keys such as "worldnaturalCOWspawn"
				// and "worldnaturalCOWspawnamount", read from paths such as "Natural Spawn
				// Properties.COW.Spawn".
				mobifier.BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob + ".Spawn"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob + ".SpawnAmount"));
				mobifier.DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob + ".SpawnChance"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Health"));
				mobifier.IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Damage"));
				mobifier.StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
			}
		}
		catch (Exception e)
		{
			sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Could not reload " + worlds + " File not found!");
			return;
		}
	
		// Reached only when every read for the world succeeded.
		sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.GOLD + "Reloaded " + worlds);
	}
	
	private void reloadAllWorlds(CommandSender sender)
	{
		int gworld = 0;
		// The world count is taken once, and worlds are then fetched by index.
		int worldCount = sender.getServer().getWorlds().size(); 
		boolean reloaded = true;
        //This will reload the config file for every single world, very similar to the config initializing
		mobifier.BooleanMap.clear();
		mobifier.DoubleMap.clear();
		mobifier.IntegerMap.clear();
		mobifier.StringMap.clear();
        //Clear config file data. (not the actual configuration files)
        for (; gworld < worldCount; gworld += 1)
        {
            String worlds = sender.getServer().getWorlds().get(gworld).getName();
            // One world's failure is reported; its keys stay missing, so the spawn handler leaves
            // that world alone, and the loop goes on.
            try
            {
                mobifier.BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
                for(String mob : mobs)
                {
                    mobifier.BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob + ".Spawn"));
                    mobifier.IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob + ".SpawnAmount"));
                    mobifier.DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob + ".SpawnChance"));
                    mobifier.IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Health"));
                    mobifier.IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Damage"));
                    mobifier.StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
                }
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
                sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.RED + "Could not reload " + worlds + " File not found!");
                reloaded = false;
            }
        }
		// The summary is skipped if any world failed; each failure already sent its own message.
		if (reloaded)
			sender.sendMessage(ChatColor.GREEN + "[Mobifier] " + ChatColor.GOLD + "Reloaded all worlds.");
	} 
    
	/**
	 * Prints a fixed block for "info" or "config"; any other reason sends nothing.
	 */
	private void sendHelpMessage(CommandSender sender, String reason)
	{
		if (reason.equalsIgnoreCase("info"))
		{
			sender.sendMessage(ChatColor.GREEN + "[Mobifier]~~~Created by PlumHarbor~~~");
			sender.sendMessage(ChatColor.GREEN + "Version: " + sender.getServer().getPluginManager().getPlugin("Mobifier").getDescription().getVersion().toString());
			sender.sendMessage(ChatColor.GREEN + "==========Commands==========");
			sender.sendMessage(ChatColor.GREEN + "/m | Displays info and commands.");
			sender.sendMessage(ChatColor.GREEN + "/m reload <world:allworlds> | Reloads the specified worlds configuration file.");
			sender.sendMessage(ChatColor.GREEN + "/m config ?");
		}
		else if (reason.equalsIgnoreCase("config"))
		{
			sender.sendMessage(ChatColor.GREEN + "==========Commands==========");
			sender.sendMessage(ChatColor.GREEN + "/m config spawns set <mob> <child> <value> <world>");
			sender.sendMessage(ChatColor.GREEN + "/m settings");
			
		}
	}        

}
