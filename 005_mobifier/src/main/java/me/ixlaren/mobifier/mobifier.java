/*
 * Bukkit plugin main class that, on enable, looks up the Vault permission service, copies bundled
 * default settings and per-world config files into the plugin directory when they are absent, then
 * loads each world's values into shared static maps. The listeners and command executor are
 * registered only at the end of loading, after the maps are filled, so they can read the maps and
 * perms. Each map key is the world name joined to a lowercase setting tag. An exception while
 * reading values skips registration, leaving the plugin enabled with no listeners or command.
 */
package me.ixlaren.mobifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class mobifier extends JavaPlugin {
    /**
     * Relative path, so it resolves against the server's working directory.
     */
    static String mainDirectory = "plugins/Mobifier";
    public static final Logger log = Logger.getLogger("minecraft");
    /**
     * Stays null unless setupPermissions finds a registered Vault Permission provider.
     */
    public static Permission perms = null;
    public String worlds;
    
    private final configReader values = new configReader();
    private final entitySpawnHandler entitySpawn = new entitySpawnHandler();
    private final entityDamageHandler entityDamage = new entityDamageHandler();
    private final blockDamageHandler blockDamage = new blockDamageHandler();
    
    public FileConfiguration YAMLconfig;
    File folder = new File(mainDirectory);
    File ConfigFile = new File(mainDirectory + "/config.yml");
    File VersionFile = new File(mainDirectory + "/version.yml");
    File SettingsFile = new File(mainDirectory + "/settings.yml");
    int worldCount;
    /**
     * Loop counter for CheckConfiguration, counted up from 0 to worldCount.
     */
    int iworld = 0;
    int gworld = 0;
    public static boolean canRun = true;

    
    /**
     * Keys join world name and tag with no separator, e.g. world "world" and mob "COW" gives
     * "worldnaturalCOWspawn".
     */
    public static HashMap<String, Boolean> BooleanMap = new HashMap<String, Boolean>();
    public static HashMap<String, Integer> IntegerMap = new HashMap<String, Integer>();
    public static HashMap<String, Double> DoubleMap = new HashMap<String, Double>();
    public static HashMap<String, String> StringMap = new HashMap<String, String>();
    
    /**
     * Each entry is used both as a section name under "Natural Spawn Properties" in a world file
     * and inside map keys.
     */
    public String[] mobs = {"CHICKEN", "COW", "MUSHROOM_COW", "OCELOT", "PIG", "SHEEP", "SQUID", "VILLAGER", "ENDERMAN", "WOLF", "DOG", "PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", "CREEPER", "CHARGED_CREEPER", "ENDER_DRAGON", "GHAST", "GIANT", "SILVERFISH", "SKELETON", "SPIDER", "ZOMBIE"};
    /**
     * Kept apart from mobs because slime health and damage have Big, Small and Tiny sub-keys.
     */
    public String[] slimes = {"MAGMA_CUBE", "SLIME"};
    
    public void onDisable() {} //to place anything that needs to run on disable
    public void onEnable() {        
        setupPermissions();
        
        
        // Setup exceptions are printed and swallowed, so enabling continues even if configuration
        // or registration did not complete.
        try {
            CheckConfiguration();
        } catch (Exception e) {e.printStackTrace();}
    } //end OnEnable
 
    private void CheckConfiguration() throws Exception {
        //checking for config directory and creating it if it doesnt exist

        if (!folder.isDirectory()) folder.mkdir();
        // folder is reassigned to the worlds subdirectory. mkdir creates only the last level, so
        // the top folder must be made first.
        folder = new File(mainDirectory + "/worlds");
        if (!folder.isDirectory()) folder.mkdir();
        
        //check for/create settings file
        if(!SettingsFile.exists()) {
            // Copies the settings.yml bundled at the jar root in 1024-byte chunks. Failures are
            // logged as SEVERE rather than stopping startup.
            InputStream fis = getClass().getResourceAsStream("/settings.yml");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(SettingsFile);
                byte[] buf = new byte[1024];
                int i = 0;
                // read returns -1 at end of stream. Only i bytes are written, so a final 300-byte
                // chunk writes 300, not 1024.
                while((i=fis.read(buf))!=-1) {
                    fos.write(buf, 0, i);
                } 
            } catch (Exception e) {
                getServer().getLogger().log(Level.SEVERE, "Failed to load settings from JAR", e);
            } finally {
                // Both streams are closed, and errors on close are ignored.
                try {
                    if (fis != null) fis.close();
                    if (fos != null) fos.close();
                } catch (Exception e) {}
            }
        }
        
        
        //check for/create config files
        worldCount = getServer().getWorlds().size();

        for (; iworld < worldCount; iworld++) {
            worlds = getServer().getWorlds().get(iworld).getName();
            // One file per world, e.g. "plugins/Mobifier/worlds/world_nether.yml". Existing files
            // are left alone, so user edits survive restarts.
            ConfigFile = new File(mainDirectory + "/worlds/" + worlds +".yml");
            if(!ConfigFile.exists()) {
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
                    getServer().getLogger().log(Level.SEVERE, "Failed to load config from JAR", e);
                } finally {
                    try {
                        if (fis != null) fis.close();
                        if (fos != null) fos.close();
                    } catch (Exception e) {}
                }
            }
        }        
        
        try {
            this.getConfiguration();
        } catch (Exception e) {e.printStackTrace();}
    }
    
    /**
     * For every world, reads values through configReader by world name and YAML path, stores them
     * in the static maps, then calls Run.
     */
    public void getConfiguration() throws Exception {
        for (gworld = 0; gworld < worldCount; gworld++) {
            
            worlds = getServer().getWorlds().get(gworld).getName();
            
            BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
            BooleanMap.put(worlds + "allowdragongrief", values.getBoolean(worlds, "Attributes.ENDER_DRAGON.Allow EnderDragon Grief"));
            
            for (String mob : mobs) {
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
            
            // Unboxes the stored Boolean. Rates are ticks between spawn attempts and are applied
            // only when the override is true; otherwise the world keeps its current rates.
            if (BooleanMap.get(worlds + "naturalspawnoverride")) { //if natural spawning is overriden
                int animalRate = IntegerMap.get(worlds + "naturalanimalspawnrate");
                int monsterRate = IntegerMap.get(worlds + "naturalmonsterspawnrate");
                getServer().getWorld(worlds).setTicksPerAnimalSpawns(animalRate);
                getServer().getWorld(worlds).setTicksPerMonsterSpawns(monsterRate);
            }

            for (String slime : slimes) {
                // Per slime, health and damage are stored as three size keys, e.g.
                // "worldnaturalSLIMEbighealth" read from "Natural Spawn
                // Properties.SLIME.Health.Big".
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
            
        }
        // Reached only after all worlds load, so an exception above leaves the listeners and
        // command unregistered.
        Run();
    }
    
    /**
     * Hooks the three handler instances into Bukkit events and routes the "mobifier" command to a
     * new commandManager. getCommand returns null if plugin.yml does not declare that command.
     */
    private void Run() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(entitySpawn, this);
        pm.registerEvents(entityDamage, this);
        pm.registerEvents(blockDamage, this);
        getCommand("mobifier").setExecutor(new commandManager());
    }
    
    
    /**
     * Returns whether a provider was found. onEnable ignores the result, so perms stays null when
     * no Vault permission provider is registered.
     */
    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            perms = permissionProvider.getProvider();
        }
        return (perms != null);
    }
    
    
}
