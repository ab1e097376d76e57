/*
 * Bukkit plugin entry point. On enable it looks up Vault's permission service, makes sure
 * plugins/Mobifier and its worlds folder exist, and copies the bundled config.yml into
 * worlds/<world>.yml for each loaded world lacking one. It then loads every world's spawn settings
 * into the static maps. Only after that does it register entityHandler and a commandManager for
 * both commands, so the maps are filled before any spawn event or command reads them. The static
 * maps and perms are shared state that commandManager and entityHandler read directly.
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

public class mobifier
	extends JavaPlugin
{
	static String mainDirectory = "plugins/Mobifier";
	public static final Logger log = Logger.getLogger("minecraft");
	/**
	 * Stays null if Vault has no permission provider registered; commandManager then fails into
	 * its catch on each permission check.
	 */
	public static Permission perms = null;
	public String worlds;
	private final configReader values = new configReader();
	private final entityHandler entity = new entityHandler();
	
	public FileConfiguration YAMLconfig;
	
	File folder = new File(mainDirectory);
	File ConfigFile = new File(mainDirectory + "/config.yml");
	File VersionFile = new File(mainDirectory + "/Version.yml");
	
	/**
	 * Set in CheckConfiguration's loop header and reused by getConfiguration, so getConfiguration
	 * loads no worlds if run before CheckConfiguration has set it.
	 */
	int worldCount;
	int iworld = 0;
	int gworld = 0;
	
	/**
	 * Guards Run so the listener and commands are registered only on the first load; Reload turns
	 * it off around its call.
	 */
	public static boolean canRun = true;
	
	/**
	 * Each value is keyed by world name + "natural" + mob name + a suffix (spawn, spawnamount,
	 * spawnchance, health, damage or spawninstead), plus world name + "naturalspawnoverride" for
	 * the per-world switch; for example "worldnaturalPIGspawnchance" holds a Double.
	 */
	public static HashMap<String, Boolean> BooleanMap = new HashMap<String, Boolean>();
	public static HashMap<String, Integer> IntegerMap = new HashMap<String, Integer>();
	public static HashMap<String, Double> DoubleMap = new HashMap<String, Double>();
	public static HashMap<String, String> StringMap = new HashMap<String, String>();

	/**
	 * Must match commandManager.mobs so startup and reload write the same keys.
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
	
	public void onDisable()
	{
	}
	
	
	public void onEnable()
	{
		// Permissions are set up first so perms is ready before Run exposes the commands.
		setupPermissions();
		try
		{
			CheckConfiguration();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void CheckConfiguration() throws IOException
	{
		if (!folder.isDirectory())
		{
			folder.mkdir();
		}
		folder = new File(mainDirectory + "/worlds");

		if (!folder.isDirectory())
		{
			folder.mkdir();
		}
    	
		for (worldCount = this.getServer().getWorlds().size(); iworld < worldCount; iworld += 1)
		{
			worlds = this.getServer().getWorlds().get(iworld).getName();   	
			ConfigFile = new File(mainDirectory + "/worlds/" + worlds + ".yml");
    		
			// Copy the bundled default config for worlds that have none yet
			if (!ConfigFile.exists())
			{
				InputStream fis = this.getClass().getResourceAsStream("/config.yml");
				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(ConfigFile);
					byte[] buf = new byte[1024];
					int i = 0;
					// Each read returns how many bytes were filled, and only that many are
					// written, until read returns -1 at the end of the resource.
					while ((i = fis.read(buf)) != -1)
					{
						fos.write(buf, 0, i);
					}
				}
				catch (Exception e)
				{
					this.getServer().getLogger().log(Level.SEVERE, "Failed to load config from JAR", e);
				}
				finally
				{
					try
					{
						// A stream is null here if it was never opened, and close errors are
						// swallowed.
						if (fis != null)
						{
							fis.close();
						}
						if (fos != null)
						{
							fos.close();
						}
					} 
					catch (Exception e) {}
				} 
			}
		}
		ConfigFile = new File(mainDirectory + "/config.yml");
		if (!ConfigFile.exists())
		{
			ConfigFile.createNewFile();
			YAMLconfig = new YamlConfiguration();
		}
		try
		{
			getConfiguration();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * For each world index below worldCount, reads the override flag and six settings per mob,
	 * overwriting existing keys. An exception from any read propagates, which stops the load and
	 * also skips Run, so at startup the listener and commands then stay unregistered.
	 */
	public void getConfiguration()
        throws Exception
	{
		for (gworld = 0; gworld < worldCount; ++gworld)
		{
			worlds = this.getServer().getWorlds().get(gworld).getName();
			BooleanMap.put(worlds + "naturalspawnoverride", values.getBoolean(worlds, "Natural Spawn Properties.Natural Spawn Override"));
			for(String mob : mobs)
			{
				BooleanMap.put(worlds + "natural" + mob + "spawn", values.getBoolean(worlds, "Natural Spawn Properties." + mob + ".Spawn"));
				IntegerMap.put(worlds + "natural" + mob + "spawnamount", values.getInt(worlds, "Natural Spawn Properties." + mob + ".SpawnAmount"));
				DoubleMap.put(worlds + "natural" + mob + "spawnchance", values.getDouble(worlds, "Natural Spawn Properties." + mob + ".SpawnChance"));
				IntegerMap.put(worlds + "natural" + mob + "health", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Health"));
				IntegerMap.put(worlds + "natural" + mob + "damage", values.getInt(worlds, "Natural Spawn Properties." + mob + ".Damage"));
                StringMap.put(worlds + "natural" + mob + "spawninstead", values.getString(worlds, "Natural Spawn Properties." + mob + ".SpawnInstead"));
			}
		}
		if (canRun)
		{
			Run();
		}
	}

	private void Run()
	{
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.entity, this);
		// Each command gets its own commandManager, with its own configReader, but both write to
		// the same static maps.
		getCommand("mobifier").setExecutor(new commandManager());
		getCommand("m").setExecutor(new commandManager());    		
	}
	
	
	/**
	 * Rereads every world's settings; canRun is false meanwhile, so the listeners and commands
	 * are not registered a second time.
	 */
	public void Reload()
	{
		canRun = false;
		try
		{
			getConfiguration();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		canRun = true;
	}
	private boolean setupPermissions()
	{
		// The boolean result says whether a provider was found; the provider itself goes into the
		// static perms.
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) perms = permissionProvider.getProvider();
		if (perms != null) return true;
		return false;
	}
}
