/*
 * Reads single values from plugins/Mobifier/worlds/<world>.yml, a path relative to the server's
 * working directory. Each getter builds a new YamlConfiguration, loads the whole file and returns
 * one value, so every call rereads the file.
 */
package me.ixlaren.mobifier;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class configReader {
	public FileConfiguration config;
	static String mainDirectory = "plugins/Mobifier";
	
	//READ CONFIGURATION BOOLEAN
	
	public boolean getBoolean(String world, String path) throws Exception {

		config = new YamlConfiguration();
		File file = new File(mainDirectory + "/worlds/" + world + ".yml");
		// load throws when the file is missing or is not valid YAML; the throws clause hands that
		// to the reload commands, which report it.
		config.load(file);
		// A path absent from the file does not throw; Bukkit returns false here, 0 from getInt and
		// null from getString.
		return config.getBoolean(path);

	}
	
	//READS CONFIGURATION DOUBLE

	public Double getDouble(String world,String path) throws Exception{
		config = new YamlConfiguration();
		File file = new File(mainDirectory + "/worlds/" + world + ".yml");
		config.load(file);
		return config.getDouble(path);
	}
	//READS CONFIGURATION INTEGER

	public int getInt(String world, String path) throws Exception{
		config = new YamlConfiguration();
		File file = new File(mainDirectory + "/worlds/" + world + ".yml");
		config.load(file);
		return config.getInt(path);
	}
	
	//READS CONFIGURATION STRINGS
	
	public String getString(String world, String path) throws Exception{
		config = new YamlConfiguration();
		File file = new File(mainDirectory + "/worlds/" +world + ".yml");
		config.load(file);
		return config.getString(path);
	}
	
	//READS CONFIGURATION STRING LISTS
	
	public List<String> getStringList(String world, String path) throws Exception{
		config = new YamlConfiguration();
		File file = new File(mainDirectory + "/worlds/" + world + ".yml");
		config.load(file);
		return config.getStringList(path);
	}
	

}
