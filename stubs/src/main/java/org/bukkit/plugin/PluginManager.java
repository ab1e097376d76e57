// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	/** Each registered @EventHandler method, with the listener that it belongs to. */
	public final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Makes the plug-in that the class loader's plugin.yml names, with its commands, not enabled yet. */
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description);
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Map<String, Object> entry = command.getValue() == null ? Map.of() : command.getValue();
			Object aliases = entry.getOrDefault("aliases", List.of());
			server.commands.add(new Command(command.getKey(), aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(aliases.toString()),
					String.valueOf(entry.getOrDefault("usage", "/<command>"))));
		}
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugins() {
		plugins.values().forEach(Plugin::onDisable);
	}

	/**
	 * The plugin is ignored here; Bukkit ties each handler to its plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/** Hands the event to each handler whose parameter type it fits; a handler's exception is logged. */
	public void callEvent(Event event) {
		// Handlers run in registration order here, unlike Bukkit, which orders them by priority.
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
