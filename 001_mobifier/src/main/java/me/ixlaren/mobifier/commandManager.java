/*
 * Handles the /mobifier (or /m) command for players. It shows help text, or reloads each world's
 * YAML settings through configReader into the shared string-keyed maps on the mobifier class. When
 * a world's override flag is true, it also applies that world's spawn tick rates. onCommand checks
 * the label, then the sender type, then permissions in a fixed order, and dispatches to
 * sendHelpMessage, reloadWorldConfig or reloadAllWorlds. Map keys are the world name followed by a
 * lowercase setting name, with the mob name inside for per-mob values, so readers must build keys
 * the same way.
 */
package me.ixlaren.mobifier;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commandManager implements CommandExecutor{
	//CONFIGURATION FILE
		private final configReader m_Values = new configReader();
		
		//MOBS
		public String[] mobs = { "CHICKEN", "COW", "MUSHROOM_COW", "OCELOT",
				"PIG", "SHEEP", "SQUID", "VILLAGER", "ENDERMAN", "WOLF", "DOG",
				"PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", "CREEPER",
				"CHARGED_CREEPER", "GHAST", "SILVERFISH", "SKELETON", "SPIDER",
				"ZOMBIE" };
		/**
		 * Each name in mobs and slimes is both a section of the world file (Natural Spawn
		 * Properties.<NAME>) and part of the map keys. Slimes are read separately because they
		 * carry Big, Small and Tiny health and damage values instead of single ones.
		 */
		public String[] slimes = { "MAGMA_CUBE", "SLIME" };
		
		//COMMAND DETECTOR
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,String[] args) {
		
			// Labels are compared ignoring case, so /M also matches; any other label returns
			// false.
			if (commandLabel.equalsIgnoreCase("mobifier") || commandLabel.equalsIgnoreCase("m")) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					try{
					// With no arguments the info help is shown. After that, a player without
					// mobifier.help is refused before any argument is read, so every later branch
					// already implies that permission.
					if(args.length == 0 && mobifier.perms.playerHas(player, "mobifier.help")){
							sendHelpMessage(sender,"info");
							return true;
					}
					else if(!mobifier.perms.playerHas(player, "mobifier.help")){
						player.sendMessage(ChatColor.RED+"You do not have permission!");
						return true;
					}
					else if(args.length == 1 && mobifier.perms.playerHas(player, "mobifier.help")){
						// A lone "reload" only prints usage, since the target world is the second
						// argument; any other single argument returns false, which Bukkit treats
						// as an unhandled command.
						if(args[0].equalsIgnoreCase("reload")){
							sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ChatColor.RED+"Usage: /m reload <world:allworlds>");
							return true;
						}
						else{
							return false;
						}
					}
					else if(args.length == 2 && args[0].equalsIgnoreCase("config")){
						sendHelpMessage(sender,"config");
						return true;
					}
					
					else if(!mobifier.perms.playerHas(player, "mobifier.help")){
						player.sendMessage(ChatColor.RED+"You do not have permission!");
						return true;
					}
					else if(args.length == 2 && args[0].equalsIgnoreCase("reload") && mobifier.perms.playerHas(player, "mobifier.reload")){
						if(args[1].equalsIgnoreCase("allworlds")){
							reloadAllWorlds(sender);
							return true;
						}
					// Loading Worlds
						else if(!args[1].equalsIgnoreCase("allworlds")){
							reloadWorldConfig(sender, args[1]);
							return true;
						}
						else{
							return false;
						}
					}
					else if(!mobifier.perms.playerHas(player, "mobifier.reload")){
						player.sendMessage(ChatColor.RED+"You do not have permission!");
						return true;
					}
					else{
						return false;
					}
					}
					catch(Exception e){
						e.printStackTrace();
						return false;
					}
				} else {
					// Console senders land here; true is returned, so only this message is shown.
					sender.sendMessage("[Mobifier] This command must be performed inside Minecraft!");
					return true;
				}
			}
			

			return false;
		}
		
		//RELOAD WORLD CONFIGURATION FILE
		private void reloadWorldConfig(CommandSender sender,String worlds){
			// The override flag is read in its own try first; if the file cannot be loaded,
			// nothing is stored and the method returns after the error message.
			try{
				boolean ns = m_Values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override");
				mobifier.BooleanMap.put(worlds+"naturalspawnoverride" , ns);
			}
			catch(Exception e){
				sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ ChatColor.RED +"Could not reload "+ worlds + " File not found!");
				return;
			}
			// A failure from here stops the reload midway; values already put for this world stay
			// in the maps, and no success message is sent.
			try{
			int ia = m_Values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate");
			mobifier.IntegerMap.put(worlds+"naturalanimalspawnrate" , ia);
			int im = m_Values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate");
			mobifier.IntegerMap.put(worlds+"naturalmonsterspawnrate" , im);
			boolean dg = m_Values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief");
			mobifier.BooleanMap.put(worlds+"allowdragongrief" , dg);
			// Key example: for world "world" and mob PIG, the spawn flag is stored under
			// "worldnaturalPIGspawn" and the amount under "worldnaturalPIGspawnamount".
			for (String mob : mobs) {
				// SPAWNING
				boolean ms = m_Values.getBoolean(worlds,
						"Natural Spawn Properties." + mob + ".Spawn");
				mobifier.BooleanMap.put(worlds+"natural" + mob + "spawn", ms);
				// SPAWNING AMOUNT
				int ma = m_Values.getInt(worlds,
						"Natural Spawn Properties." + mob +
						".SpawnAmount");
				mobifier.IntegerMap.put(worlds+"natural" + mob + "spawnamount", ma);
				// SPAWNING CHANCE
				Double mc = m_Values.getDouble(worlds,
						"Natural Spawn Properties." + mob +
						".SpawnChance");
				mobifier.DoubleMap.put(worlds+"natural" + mob + "spawnchance", mc);
				// HEALTH
				int mh = m_Values.getInt(worlds,
						"Natural Spawn Properties." + mob +
						".Health");
				mobifier.IntegerMap.put(worlds+"natural" + mob + "health", mh);
				// DAMAGE
				int md = m_Values.getInt(worlds,
						"Natural Spawn Properties." + mob +
						".Damage");
				mobifier.IntegerMap.put(worlds+"natural" + mob + "damage", md);
				// Random Mob Spawn
				String msi = m_Values.getString(worlds,
						"Natural Spawn Properties." + mob +
						".SpawnInstead");
				mobifier.StringMap.put(worlds+"natural" + mob + "spawninstead", msi);
			}
			// Tick rates are pushed to the live world only when the override flag stored above is
			// true; otherwise the world keeps its current rates. This runs before the slime loop,
			// so a later slime read failure does not undo it.
			if(mobifier.BooleanMap.get(worlds+"naturalspawnoverride")){
				int ia2 = mobifier.IntegerMap.get(worlds+"naturalanimalspawnrate");
				int im2 = mobifier.IntegerMap.get(worlds+"naturalmonsterspawnrate");
				sender.getServer().getWorld(worlds).setTicksPerAnimalSpawns(ia2);
				sender.getServer().getWorld(worlds).setTicksPerMonsterSpawns(im2);
			}
			// Each slime type stores three health and three damage values, such as
			// "worldnaturalSLIMEbighealth" and "worldnaturalSLIMEtinydamage".
			for (String slime : slimes) {
				//Natural Spawning
				boolean ms = m_Values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn");
				mobifier.BooleanMap.put(worlds+"natural" + slime + "spawn", ms);
				// Natural Spawn amount
				int ma = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "spawnamount", ma);
				// CHANCE TO SPAWN
				Double mc = m_Values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance");
				mobifier.DoubleMap.put(worlds+"natural" + slime + "spawnchance", mc);
				// BIG HEALTH
				int mhb = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "bighealth", mhb);
				// SMALL HEALTH
				int mhs = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "smallhealth", mhs);
				// TINY HEALTH
				int mht = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "tinyhealth", mht);
				// BIG DAMAGE
				int mdb = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "bigdamage", mdb);
				// SMALL DAMAGE
				int mds = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "smalldamage", mds);
				// TINY DAMAGE
				int mdt = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny");
				mobifier.IntegerMap.put(worlds+"natural" + slime + "tinydamage", mdt);
				// Random Mob Spawn
				String msi = m_Values.getString(worlds,
						"Natural Spawn Properties." + slime +
						".SpawnInstead");
				mobifier.StringMap.put(worlds+"natural" + slime + "spawninstead", msi);
			}
			}
			catch(Exception e){
				sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ ChatColor.RED +"Could not reload "+ worlds + " File not found!");
				return;
			}
			sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ ChatColor.GOLD +"Reloaded "+ worlds);
		}
		//RELOAD ALL WORLDS
		private void reloadAllWorlds(CommandSender sender){
			// Walks the server's loaded worlds by index, with worldCount taken once at the start.
			// With three loaded worlds, indexes 0 to 2 are read in the order getWorlds returns
			// them.
			int gworld = 0,worldCount = sender.getServer().getWorlds().size();
			boolean reloaded = true;
			// All four maps are emptied before any world is read. A world whose file fails
			// therefore keeps only the keys stored before the failure, and keys of worlds no
			// longer loaded are dropped.
			mobifier.BooleanMap.clear();
			mobifier.DoubleMap.clear();
			mobifier.IntegerMap.clear();
			mobifier.StringMap.clear();
			for(;gworld<worldCount;gworld++){
			String worlds = sender.getServer().getWorlds().get(gworld).getName();
				// Each world has its own try, so one missing file sends that world's error and the
				// loop goes on to the next world.
				try {
					boolean ns = m_Values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override");
					mobifier.BooleanMap.put(worlds+"naturalspawnoverride" , ns);
					int ia = m_Values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate");
					mobifier.IntegerMap.put(worlds+"naturalanimalspawnrate" , ia);
					int im = m_Values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate");
					mobifier.IntegerMap.put(worlds+"naturalmonsterspawnrate" , im);
					boolean dg = m_Values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief");
					mobifier.BooleanMap.put(worlds+"allowdragongrief" , dg);
					for (String mob : mobs) {
						// SPAWNING
						boolean ms = m_Values.getBoolean(worlds,
								"Natural Spawn Properties." + mob + ".Spawn");
						mobifier.BooleanMap.put(worlds+"natural" + mob + "spawn", ms);
						// SPAWNING AMOUNT
						int ma = m_Values.getInt(worlds,
								"Natural Spawn Properties." + mob +
								".SpawnAmount");
						mobifier.IntegerMap.put(worlds+"natural" + mob + "spawnamount", ma);
						// SPAWNING CHANCE
						Double mc = m_Values.getDouble(worlds,
								"Natural Spawn Properties." + mob +
								".SpawnChance");
						mobifier.DoubleMap.put(worlds+"natural" + mob + "spawnchance", mc);
						// HEALTH
						int mh = m_Values.getInt(worlds,
								"Natural Spawn Properties." + mob +
								".Health");
						mobifier.IntegerMap.put(worlds+"natural" + mob + "health", mh);
						// DAMAGE
						int md = m_Values.getInt(worlds,
								"Natural Spawn Properties." + mob +
								".Damage");
						mobifier.IntegerMap.put(worlds+"natural" + mob + "damage", md);
						// Random Mob Spawn
						String msi = m_Values.getString(worlds,
								"Natural Spawn Properties." + mob +
								".SpawnInstead");
						mobifier.StringMap.put(worlds+"natural" + mob + "spawninstead", msi);
					}
					for (String slime : slimes) {
						//Natural Spawning
						boolean ms = m_Values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn");
						mobifier.BooleanMap.put(worlds+"natural" + slime + "spawn", ms);
						// Natural Spawn amount
						int ma = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "spawnamount", ma);
						// CHANCE TO SPAWN
						Double mc = m_Values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance");
						mobifier.DoubleMap.put(worlds+"natural" + slime + "spawnchance", mc);
						// BIG HEALTH
						int mhb = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "bighealth", mhb);
						// SMALL HEALTH
						int mhs = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "smallhealth", mhs);
						// TINY HEALTH
						int mht = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "tinyhealth", mht);
						// BIG DAMAGE
						int mdb = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "bigdamage", mdb);
						// SMALL DAMAGE
						int mds = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "smalldamage", mds);
						// TINY DAMAGE
						int mdt = m_Values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny");
						mobifier.IntegerMap.put(worlds+"natural" + slime + "tinydamage", mdt);
						// Random Mob Spawn
						String msi = m_Values.getString(worlds,
								"Natural Spawn Properties." + slime +
								".SpawnInstead");
						mobifier.StringMap.put(worlds+"natural" + slime + "spawninstead", msi);
					}
				} catch (Exception e) {
					// missing or unreadable world file
					e.printStackTrace();
					sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ ChatColor.RED +"Could not reload "+ worlds + " File not found!");
					// Clearing this flag only suppresses the final success line; each failed
					// world's error has already been sent.
					reloaded = false;
				}
				// the override flag is absent when the world file could not be read
				if(Boolean.TRUE.equals(mobifier.BooleanMap.get(worlds+"naturalspawnoverride"))
						&& mobifier.IntegerMap.get(worlds+"naturalanimalspawnrate") != null
						&& mobifier.IntegerMap.get(worlds+"naturalmonsterspawnrate") != null){
						int ia2 = mobifier.IntegerMap.get(worlds+"naturalanimalspawnrate");
						int im2 = mobifier.IntegerMap.get(worlds+"naturalmonsterspawnrate");
						sender.getServer().getWorld(worlds).setTicksPerAnimalSpawns(ia2);
						sender.getServer().getWorld(worlds).setTicksPerMonsterSpawns(im2);
				}
				
			}
			if(reloaded){
				sender.sendMessage(ChatColor.GREEN+"[Mobifier] "+ ChatColor.GOLD +"Reloaded all worlds.");
			}
		}
		//HELP MESSAGE
		private void sendHelpMessage(CommandSender sender, String reason){
			// Only "info" and "config" produce output; any other reason sends nothing. The version
			// line looks up the plugin registered as "Mobifier" and reads the version from its
			// description.
			if(reason.equalsIgnoreCase("info")){
				sender.sendMessage(ChatColor.GREEN+"[Mobifier]~~~Created by Morgan Vale~~~");
				sender.sendMessage(ChatColor.GREEN+"Version: "+sender.getServer().getPluginManager().getPlugin("Mobifier").getDescription().getVersion().toString());
				sender.sendMessage(ChatColor.GREEN+"==========Commands==========");
				sender.sendMessage(ChatColor.GREEN+"/m | Displays info and commands.");
				sender.sendMessage(ChatColor.GREEN+"/m reload <world:allworlds> | Reloads the specified worlds configuration file.");
				sender.sendMessage(ChatColor.GREEN+"/m config ?");
			}
			else if(reason.equalsIgnoreCase("config")){
				sender.sendMessage(ChatColor.GREEN+"==========Commands==========");
				sender.sendMessage(ChatColor.GREEN+"/m config spawns set <mob> <child> <value> <world>");
				sender.sendMessage(ChatColor.GREEN+"/m settings");
			}
		}
}
