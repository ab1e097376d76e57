// Helper for the plug-in parts' tests: each part's pom adds this folder to its test sources.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class testHost {
	private static final Path FOLDER = Path.of("plugins/Mobifier");

	/** Empties the plug-in's folder, as on a server where it never ran. */
	public static void reset() throws IOException {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> paths = Files.walk(FOLDER)) {
				// Reverse order puts each file before its directory, since a directory that still
				// holds entries cannot be deleted.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	/** Writes a world's file: the part's config.yml with each "dotted.path: value" edit. */
	@SuppressWarnings("unchecked")
	public static void settings(String world, String... edits) throws IOException {
		Yaml yaml = new Yaml();
		Map<String, Object> root = yaml.load(testHost.class.getResourceAsStream("/config.yml"));
		for (String edit : edits) {
			// The limit of 2 keeps any later ": " inside the value.
			String[] pathAndValue = edit.split(": ", 2);
			String[] keys = pathAndValue[0].split("\\.");
			Map<String, Object> map = root;
			for (int i = 0; i < keys.length - 1; i++) {
				// Every key but the last must already name a map in config.yml, or this yields
				// null and the put below fails.
				map = (Map<String, Object>) map.get(keys[i]);
			}
			// Parsing the value as YAML stores "5" as a number and "true" as a boolean, not as
			// text.
			map.put(keys[keys.length - 1], yaml.load(pathAndValue[1]));
		}
		Files.createDirectories(FOLDER.resolve("worlds"));
		Files.writeString(FOLDER.resolve("worlds/" + world + ".yml"), yaml.dump(root));
	}

	/** A new stand-in server with these worlds, and the part under test enabled on it. */
	public static Server start(String... worlds) throws Exception {
		Server server = new Server(worlds);
		server.load(testHost.class.getClassLoader());
		return server;
	}

	/** A player in the first world who may use and reload the plug-in. */
	public static Player admin(Server server) {
		return server.join("admin", server.getWorlds().get(0), "mobifier.help", "mobifier.reload");
	}

	/** The messages that a typed command line gives, without colours. */
	public static List<String> type(CommandSender sender, String line) {
		// Drops each section sign and the code character after it.
		return sender.getServer().dispatch(sender, line).stream().map(message -> message.replaceAll("\u00a7.", "")).toList();
	}

	/** The classes of the listeners that the plug-in registered. */
	public static List<String> listeners(Server server) {
		return server.getPluginManager().handlers.stream().map(handler -> handler.getKey().getClass().getSimpleName()).toList();
	}

	/** The world's mobs, without their ids. */
	public static List<String> mobs(World world) {
		// Removes the first "#" plus digits and the following space.
		return world.entities.stream().map(mob -> mob.toString().replaceFirst("#\\d+ ", "")).toList();
	}

	/** The errors that the server logs, such as a handler's exception, while the action runs. */
	public static List<String> errors(Server server, Runnable action) {
		List<String> errors = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// A record without an exception ends in ": null".
				errors.add(record.getMessage() + ": " + record.getThrown());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = server.getLogger();
		logger.addHandler(handler);
		try {
			action.run();
		} finally {
			// Removed even when the action throws, so later logging is not collected.
			logger.removeHandler(handler);
		}
		return errors;
	}

	/** The config.yml that the part ships. */
	public static byte[] defaults() throws IOException {
		return testHost.class.getResourceAsStream("/config.yml").readAllBytes();
	}
}
