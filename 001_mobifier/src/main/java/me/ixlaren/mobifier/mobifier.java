/*
 * Bukkit plugin that sets up per-world mob spawning settings when the server enables it. onEnable
 * first looks up a Vault permission provider, then CheckConfiguration makes sure the plugin
 * folders exist and copies the bundled /config.yml into a YAML file for each loaded world that
 * lacks one. getConfiguration then reads each world's settings into the static maps, keyed by
 * world name plus a setting tag, and may change that world's spawn tick rates. When canRun is true
 * it finally registers the spawn and damage listeners and the two command executors. The order
 * matters because getConfiguration loops up to worldCount, which only CheckConfiguration sets.
 */
package me.ixlaren.mobifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class mobifier extends JavaPlugin {

	/**
	 * Relative path, so it resolves against the server process's working directory.
	 */
	static String mainDirectory = "plugins/Mobifier";
	public final static Logger log = Logger.getLogger("minecraft");
	/**
	 * Stays null when no Vault permission provider is registered.
	 */
	public static Permission perms = null;

	public String worlds;

	/**
	 * Queried by world name and a dotted config path such as "Natural Spawn
	 * Properties.COW.Health".
	 */
	private final configReader values = new configReader();
	private final entitySpawnHandler entitySpawn = new entitySpawnHandler();
	private final entityDamageHandler entityDamage = new entityDamageHandler();

	public FileConfiguration YAMLconfig;

	/**
	 * CheckConfiguration later points folder at the worlds subfolder and ConfigFile at each
	 * world's file in turn.
	 */
	File folder = new File(mainDirectory);
	File ConfigFile = new File(mainDirectory+"/config.yml");
	File VersionFile = new File(mainDirectory+"/Version.yml");

	int worldCount;
	/**
	 * iworld only counts up in CheckConfiguration, while getConfiguration resets gworld to zero
	 * before its loop.
	 */
	int iworld = 0;
	int gworld = 0;

	/**
	 * Gates the listener and command registration at the end of getConfiguration.
	 */
	public static boolean canRun = true;

	/**
	 * Keys join world name, "natural", type name and a tag, so world "world" and mob "COW" store
	 * health under "worldnaturalCOWhealth".
	 */
	public static HashMap<String, Boolean> BooleanMap = new HashMap<String, Boolean>();
	public static HashMap<String, Integer> IntegerMap = new HashMap<String, Integer>();
	public static HashMap<String, Double> DoubleMap = new HashMap<String, Double>();
	public static HashMap<String, String> StringMap = new HashMap<String, String>();

	/**
	 * Each name is used both as a config path segment and as part of the map keys.
	 */
	public String[] mobs = { "CHICKEN", "COW", "MUSHROOM_COW", "OCELOT", "PIG", "SHEEP", "SQUID", "VILLAGER", "ENDERMAN", "WOLF", "DOG", "PIG_ZOMBIE",
			"BLAZE", "CAVE_SPIDER", "CREEPER", "CHARGED_CREEPER", "GHAST", "SILVERFISH", "SKELETON", "SPIDER", "ZOMBIE" };

	/**
	 * Slimes are read separately because their health and damage are set per size: Big, Small and
	 * Tiny.
	 */
	public String[] slimes = { "MAGMA_CUBE", "SLIME" };

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {

		setupPermissions();

		try {
			CheckConfiguration();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private void CheckConfiguration() throws IOException {
		// mkdir creates only the last folder, so the plugins folder must already exist.
		if(!folder.isDirectory()){
			folder.mkdir();
		}

		folder = new File(mainDirectory+"/worlds");
		if(!folder.isDirectory()){
			folder.mkdir();
		}

		// Later steps loop up to this count, so it must be set before getConfiguration runs.
		worldCount = getServer().getWorlds().size();
		// Copy the bundled default config for every world that has no config file yet
		while (iworld < worldCount) {
			worlds = getServer().getWorlds().get(iworld).getName();
			ConfigFile = new File(mainDirectory+"/worlds/"+worlds+".yml");

			if(!ConfigFile.exists()) {
				// The leading slash looks the resource up at the root of the plugin jar.
				InputStream fis = this.getClass().getResourceAsStream("/config.yml");
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(ConfigFile);
					byte[] buf = new byte[1024];
					int i = 0;
					// Copies in 1024-byte chunks until read returns -1, so a 2500-byte file is
					// written as 1024, 1024 and 452 bytes.
					while((i=fis.read(buf))!=-1) {
						fos.write(buf, 0, i);
					}
				}
				catch(Exception e) {
					// A failed copy is logged and the loop goes on to the next world.
					getServer().getLogger().log(Level.SEVERE, "Failed to load config from JAR", e);
				}
				finally {
					// Both streams are closed even after a failed copy, and errors from closing
					// are ignored.
					try {
						if(fis != null) {
							fis.close();
						}
						if(fos != null) {
							fos.close();
						}
					} catch(Exception ex) {
					}
				}
			}
			iworld++;
		}


		// The root config.yml is created empty if missing, and YAMLconfig is only assigned in that
		// case.
		ConfigFile = new File(mainDirectory+"/config.yml");
		if(!ConfigFile.exists()) {
			ConfigFile.createNewFile();
			YAMLconfig = new YamlConfiguration();
		}

		try {
			getConfiguration();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void getConfiguration() throws Exception {
		gworld = 0;
		while(gworld < worldCount) {
			worlds = getServer().getWorlds().get(gworld).getName();

			BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));

			for(String mob : mobs) {
				IntegerMap.put(worlds + "naturalanimalspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate"));
				IntegerMap.put(worlds + "naturalmonsterspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate"));
				BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob + ".Spawn"));
				IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob + ".SpawnAmount"));
				DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob + ".SpawnChance"));
				IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Health"));
				IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Damage"));
				StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
				IntegerMap.put(worlds + "naturalanimalspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate"));
			}

			// Auto-unboxing throws a NullPointerException if no Boolean was stored for this key;
			// CheckConfiguration catches it and prints the stack trace.
			if(BooleanMap
					.get(worlds + "naturalspawnoverride")) {
				int animalRate = IntegerMap
						.get(worlds + "naturalanimalspawnrate");
				int monsterRate = IntegerMap.get(worlds
						+ "naturalmonsterspawnrate");
				// These setters take the number of ticks between spawn attempts for this world.
				getServer().getWorld(worlds)
				.setTicksPerAnimalSpawns(animalRate);
				getServer().getWorld(worlds)
				.setTicksPerMonsterSpawns(monsterRate);
			}

			for(String slime : slimes) {
				BooleanMap.put(worlds + "natural" + slime + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn"));
				IntegerMap.put(worlds + "natural" + slime + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount"));
				DoubleMap.put(worlds + "natural" + slime + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance"));
				IntegerMap.put(worlds + "natural" + slime + "bighealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big"));
				IntegerMap.put(worlds + "natural" + slime + "smallhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small"));
				IntegerMap.put(worlds + "natural" + slime + "tinyhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny"));
				IntegerMap.put(worlds + "natural" + slime + "bigdamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big"));
				IntegerMap.put(worlds + "natural" + slime + "smalldamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small"));
				IntegerMap.put(worlds + "natural" + slime + "tinydamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny"));
				StringMap.put(worlds + "natural" + slime + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + slime + ".SpawnInstead"));
			}

			++gworld;
		}

		// Listeners and commands are registered only after every world's settings are in the maps.
		if(canRun) {
			Run();
			SetWorldSpawnRates();
		}
	}

	private void SetWorldSpawnRates() {
	}

	private void Run() {
		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(entitySpawn, this);
		pm.registerEvents(entityDamage, this);

		// getCommand returns null for a name not declared in the plugin description, which would
		// throw here.
		this.getCommand("mobifier").setExecutor(new commandManager());
		this.getCommand("m").setExecutor(new commandManager());
	}

	private boolean setupPermissions() {
		// Looks up the Permission service that Vault registers with Bukkit's services manager.
		RegisteredServiceProvider<Permission> permissionProvider = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if(permissionProvider != null) {
			perms = permissionProvider.getProvider();
		}
		// onEnable ignores this result, so the plugin keeps loading without a provider.
		return perms != null;
	}
}
