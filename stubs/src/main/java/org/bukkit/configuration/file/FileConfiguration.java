// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Values by dotted path; a missing path gives false, 0, 0.0, null or an empty list. */
public abstract class FileConfiguration {
	protected Map<?, ?> root = Map.of();

	public abstract void load(File file) throws Exception;

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number value ? value.doubleValue() : 0.0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}
}
