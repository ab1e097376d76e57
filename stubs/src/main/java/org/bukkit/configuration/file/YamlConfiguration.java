// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** Throws for a missing file. */
	@Override
	public void load(File file) throws Exception {
		try (Reader reader = new FileReader(file)) {
			Map<?, ?> loaded = new Yaml().load(reader);
			root = loaded == null ? Map.of() : loaded;
		}
	}
}
