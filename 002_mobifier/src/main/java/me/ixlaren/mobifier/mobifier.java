/*
 * Bukkit plugin that on enable looks up a Vault permission provider and creates plugins/Mobifier
 * with a worlds subfolder. It copies settings.yml and one config.yml per loaded world out of the
 * JAR when they are absent. It then reads each world's settings into public static maps whose keys
 * join the world name and a lowercase setting name, and applies spawn rates and difficulty to each
 * world. Control runs onEnable, CheckConfiguration, getConfiguration, Run, so the listeners and
 * commands are registered only if every world loads without an exception.
 */
package me.ixlaren.mobifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class mobifier extends JavaPlugin {
	
	/**
	 * A relative path, so it resolves against the server process's working directory.
	 */
	static String mainDirectory = "plugins/Mobifier";
	public static final Logger log = Logger.getLogger("minecraft");
	/**
	 * Stays null when no Vault permission provider is registered; set by setupPermissions.
	 */
	public static Permission perms = null;
	/**
	 * Holds the name of the world currently handled by the copy and load loops, not a list of
	 * worlds.
	 */
	public String worlds;
	private final configReader values = new configReader();
	private final entitySpawnHandler entitySpawn = new entitySpawnHandler();
	private final entityDamageHandler entityDamage = new entityDamageHandler();
	private final entityDeathHandler entityDeath = new entityDeathHandler();
	public FileConfiguration YAMLconfig;
	File folder = new File(mainDirectory);
        /**
         * Reassigned to worlds/<name>.yml for each world during the copy loop.
         */
        File ConfigFile = new File(mainDirectory + "/config.yml");
	File VersionFile = new File(mainDirectory + "/version.yml");		
	File SettingsFile = new File(mainDirectory + "/settings.yml");
	/**
	 * Captured once in CheckConfiguration and reused as the bound of the load loop in
	 * getConfiguration.
	 */
	int worldCount;
	/**
	 * Copy-loop counter kept as a field; it starts at 0 and nothing resets it.
	 */
	int iworld = 0;
	int gworld = 0;
	public static boolean canRun = true;
	
	// Boolean Map
	public static HashMap<String,Boolean> BooleanMap = new HashMap<String,Boolean>();
	// Integer Map
	public static HashMap<String,Integer> IntegerMap = new HashMap<String,Integer>();
	// Double Map
	public static HashMap<String,Double> DoubleMap = new HashMap<String,Double>();
	// String Map
	public static HashMap<String,String> StringMap = new HashMap<String,String>();
	// String List Map
	public static HashMap<String,List<String>> ListMap = new HashMap<String,List<String>>();
	
	// Arrays of entities
	public String mobs[] = {"CAT", "DOG", "CHICKEN", "COW", "MUSHROOM_COW", "OCELOT", "PIG", "SHEEP", "SQUID", "VILLAGER", "ENDERMAN", "WOLF", "PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", "CREEPER", "CHARGED_CREEPER", "ENDER_DRAGON", "GHAST", "GIANT", "SILVERFISH", "SKELETON", "SPIDER", "ZOMBIE"};	
	/**
	 * Slimes are handled in their own loop because their health and damage are read per size (Big,
	 * Small, Tiny).
	 */
	public String slimes[] = {"MAGMA_CUBE", "SLIME"};
	
	/*
	 * Plugin enabled method
	 */
	public void onEnable(){
		// The boolean result is ignored; when no provider is found, loading still continues with
		// perms left null.
		this.setupPermissions();
		try{
			// Any exception is only printed, so the plugin stays enabled even if nothing was
			// registered.
			CheckConfiguration();
		} catch(Exception e){
			e.printStackTrace();
		}
		


	}
	
	/*
	 * What to do when the plugin gets disabled goes right here.
	 */
	public void onDisable(){

	}
	
	/*
	 * Checking if a configuration exists or not.
	 * Missing settings and per-world configuration files are copied from the JAR.
	 */
	private void CheckConfiguration() throws Exception{
		
		
		// Creates the main file folder
		if(!folder.isDirectory()){
			// mkdir creates one level only, so the main folder must exist before the worlds folder
			// below.
			folder.mkdir();
		}
		
		// Creates the worlds file folder
		folder = new File(mainDirectory+"/worlds");
		// folder now points at the worlds subfolder for the rest of the plugin's life.
		if(!folder.isDirectory()){
			folder.mkdir();
		}
		// Copies the settings.yml from the JAR if file does not exist
		if(!SettingsFile.exists()){
			// Loads the default from the JAR's root.
			InputStream fis = getClass().getResourceAsStream("/settings.yml");
		
        	FileOutputStream fos = null;
        	try {
            	fos = new FileOutputStream(SettingsFile);
            	byte[] buf = new byte[1024];
            	int i = 0;
            	// read returns the number of bytes read, or -1 at the end; writing only i bytes
            	// keeps a short final chunk from writing stale buffer data.
            	while((i=fis.read(buf))!=-1) {
                	fos.write(buf, 0, i);
            	}
        	} catch (Exception e) {
            	// A failed copy is logged and startup carries on with whatever file was written.
            	this.getServer().getLogger().log(Level.SEVERE, "Failed to load settings from JAR", e);
 
        	} finally {
            	// Both streams are closed here whether or not the copy succeeded; errors while
            	// closing are discarded.
            	try {
                	if (fis != null) { 
                    	fis.close();
                	}
                	if (fos != null) {
                    	fos.close();
                	}
            	} catch (Exception e) {}
        	}
		}
		
		// Only worlds loaded at this moment get a config file and settings.
		worldCount = this.getServer().getWorlds().size();
		
		
		
		// For worlds named world and world_nether, this creates worlds/world.yml and
		// worlds/world_nether.yml, both from the same default config.yml.
		for(; iworld<worldCount; iworld++){
			worlds = this.getServer().getWorlds().get(iworld).getName();
			ConfigFile = new File(mainDirectory + "/worlds/" + worlds + ".yml");
			if(!ConfigFile.exists()){
				InputStream fis = getClass().getResourceAsStream("/config.yml");
			
            	FileOutputStream fos = null;
            	try {
                	fos = new FileOutputStream(ConfigFile);
                	byte[] buf = new byte[1024];
                	int i = 0;
                	while((i=fis.read(buf))!=-1) {
                    	fos.write(buf, 0, i);
                	}
            	} catch (Exception e) {
                	this.getServer().getLogger().log(Level.SEVERE, "Failed to load config from JAR", e);
     
            	} finally {
                	try {
                    	if (fis != null) { 
                        	fis.close();
                    	}
                    	if (fos != null) {
                        	fos.close();
                    	}
                	} catch (Exception e) {}
            	}
			}
		}
		
		try{
			// An exception from any world stops loading there, so Run is never reached and no
			// listeners or commands are registered.
			getConfiguration();
		} catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	/*
	 * Gets all configuration settings and inputs them into the registry
	 */
	public void getConfiguration() throws Exception{
		
		// gworld is reset here, unlike iworld, so this loop always covers all worldCount worlds.
		for(gworld=0; gworld<worldCount; gworld++){
			worlds = this.getServer().getWorlds().get(gworld).getName();
			// Keys have no separator: for world "world" this key is "worldnaturalspawnoverride".
			BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
			IntegerMap.put(worlds + "naturalanimalspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Animal Spawn Rate"));
			IntegerMap.put(worlds + "naturalmonsterspawnrate", values.getInt(worlds, "Natural Spawn Properties.Natural Monster Spawn Rate"));
			BooleanMap.put(worlds + "useattributes", values.getBoolean(worlds, "Attributes.Use Attributes"));
			StringMap.put(worlds + "attributesdifficulty", values.getString(worlds, "Attributes.Difficulty Modifier"));
                        BooleanMap.put(worlds + "alwaysnight", values.getBoolean(worlds, "Attributes.Always Night"));
                        BooleanMap.put(worlds + "allowdragongrief", values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief"));
			// Filling the maps with each mob's settings
			for(String mob: mobs){
				// For ZOMBIE in world "world", this reads "Natural Spawn Properties.ZOMBIE.Spawn"
				// into key "worldnaturalZOMBIEspawn".
				BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob + ".Spawn"));
				IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob + ".SpawnAmount"));
				DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob + ".SpawnChance"));
				IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Health"));
				IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Damage"));
				StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds,"Natural Spawn Properties." + mob + ".SpawnInstead"));
				// Drop and XP keys omit "natural", e.g. "worldZOMBIEdrops", and read from the
				// Attributes section.
				ListMap.put(worlds + mob + "drops", values.getStringList(worlds,"Attributes." + mob + ".Drops"));
				BooleanMap.put(worlds + mob + "overridedrops", values.getBoolean(worlds,"Attributes." + mob + ".override drops"));
                                IntegerMap.put(worlds + mob + "droppedxp", values.getInt(worlds,"Attributes." + mob + ".XP"));
				BooleanMap.put(worlds + mob + "overridedroppedxp", values.getBoolean(worlds,"Attributes." + mob + ".override dropped xp"));				
			}
			
			
			// Unboxing the stored Boolean throws if it is null, which the catch in
			// CheckConfiguration turns into a printed stack trace.
			if(BooleanMap.get(worlds + "naturalspawnoverride")){
				int animalRate = IntegerMap.get(worlds + "naturalanimalspawnrate");
				int monsterRate = IntegerMap.get(worlds + "naturalmonsterspawnrate");
				// Rates are given in ticks between spawn attempts and are applied only when the
				// override is on; otherwise the world keeps its own rates.
				this.getServer().getWorld(worlds).setTicksPerAnimalSpawns(animalRate);
				this.getServer().getWorld(worlds).setTicksPerMonsterSpawns(monsterRate);
			}
			
			// valueOf needs the exact enum constant name, such as PEACEFUL or HARD; any other
			// string throws and ends loading for all later worlds.
			this.getServer().getWorld(worlds).setDifficulty(Difficulty.valueOf(StringMap.get(worlds + "attributesdifficulty")));
			
			for(String slime: slimes){
                                // Slimes also get drop and XP keys here, because they are not in
                                // the mobs array.
                                IntegerMap.put(worlds + slime + "droppedxp", values.getInt(worlds,"Attributes." + slime + ".XP"));
				BooleanMap.put(worlds + slime + "overridedroppedxp", values.getBoolean(worlds,"Attributes." + slime + ".override dropped xp"));	
				ListMap.put(worlds + slime + "drops", values.getStringList(worlds,"Attributes." + slime + ".Drops"));
				BooleanMap.put(worlds + slime + "overridedrops", values.getBoolean(worlds,"Attributes." + slime + ".override drops"));
				BooleanMap.put(worlds + "natural" + slime + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + slime + ".Spawn"));
				IntegerMap.put(worlds + "natural" + slime + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + slime + ".SpawnAmount"));
				DoubleMap.put(worlds + "natural" + slime + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + slime + ".SpawnChance"));
				// Health and damage use three keys per slime type, e.g.
				// "worldnaturalSLIMEbighealth", "…smallhealth" and "…tinyhealth".
				IntegerMap.put(worlds + "natural" + slime + "bighealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Big"));
				IntegerMap.put(worlds + "natural" + slime + "smallhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Small"));
				IntegerMap.put(worlds + "natural" + slime + "tinyhealth", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Health.Tiny"));
				IntegerMap.put(worlds + "natural" + slime + "bigdamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Big"));
				IntegerMap.put(worlds + "natural" + slime + "smalldamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Small"));
				IntegerMap.put(worlds + "natural" + slime + "tinydamage", values.getInt(worlds, "Natural Spawn Properties." + slime + ".Damage.Tiny"));
				StringMap.put(worlds + "natural" + slime + "spawninstead", values.getString(worlds,"Natural Spawn Properties." + slime + ".SpawnInstead"));
			}
			
			
		}
		// Runs once, after every world's settings are in the maps.
		Run();
	}
	
	private void Run(){
		PluginManager pm = getServer().getPluginManager();
		// Each listener is registered with this plugin as its owner.
		pm.registerEvents(entitySpawn, this);
		pm.registerEvents(entityDamage, this);
		pm.registerEvents(entityDeath, this);
		// getCommand returns null for a command not declared in plugin.yml; each alias gets its
		// own commandManager instance.
		getCommand("mobifier").setExecutor(new commandManager());
		getCommand("mf").setExecutor(new commandManager());
	}
	/*
	 * This checks for compatible permission plugins
	 */
	private boolean setupPermissions(){
	
		// Asks Bukkit's services manager for the Permission implementation that Vault registered.
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			perms = permissionProvider.getProvider();
		}
		// True only when a provider was found.
		return (perms != null);
	}
}
