// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/** The server: its worlds, players, plug-ins and their commands, run in the current folder. */
public class Server {
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	public final List<Command> commands = new ArrayList<>();
	public final ConsoleCommandSender console = new ConsoleCommandSender(this);

	public Server(String... worldNames) {
		new File("plugins").mkdirs();
		servicesManager.register(Permission.class, new Permission());
		for (String name : worldNames) {
			worlds.add(new World(this, name));
		}
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	public Command getPluginCommand(String label) {
		return commands.stream().filter(command -> command.isCalled(label)).findFirst().orElse(null);
	}

	/** Loads the plug-in whose plugin.yml the class loader holds and enables it; the Permission service is already there. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = pluginManager.loadPlugin(loader);
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, World world, String... nodes) {
		Player player = new Player(name, world, Set.of(nodes));
		players.put(name, player);
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public LivingEntity getEntity(int id) {
		return worlds.stream().flatMap(world -> world.entities.stream()).filter(mob -> mob.getEntityId() == id).findFirst().orElse(null);
	}

	/** Runs a typed command line; gives the messages that the sender got from it. */
	public List<String> dispatch(CommandSender sender, String line) {
		List<String> messages = sender.getMessages();
		int seen = messages.size();
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return new ArrayList<>(messages.subList(seen, messages.size()));
	}

	/** The mob hits the player: a skeleton by an arrow, a ghast by a fireball, a creeper by exploding; gives the damage taken, -1 when cancelled. */
	public int attack(LivingEntity mob, Player player, int damage) {
		if (mob instanceof Skeleton || mob instanceof Ghast) {
			return hit(new EntityDamageByEntityEvent(mob instanceof Skeleton ? new Arrow(mob) : new Fireball(mob), player, DamageCause.PROJECTILE, damage));
		}
		return hit(new EntityDamageByEntityEvent(mob, player, mob instanceof Creeper ? DamageCause.ENTITY_EXPLOSION : DamageCause.ENTITY_ATTACK, damage));
	}

	/** The mob takes damage; gives the damage that got through, -1 when cancelled. */
	public int hurt(LivingEntity mob, int damage, DamageCause cause) {
		return hit(new EntityDamageEvent(mob, cause, damage));
	}

	private int hit(EntityDamageEvent event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return -1;
		}
		((LivingEntity) event.getEntity()).damage(event.getDamage());
		return event.getDamage();
	}

	/** The mob dies with that XP and those drops; what the event drops then falls into the world. */
	public EntityDeathEvent kill(LivingEntity mob, int xp, List<ItemStack> drops) {
		mob.getWorld().entities.remove(mob);
		EntityDeathEvent event = new EntityDeathEvent(mob, new ArrayList<>(drops), xp);
		pluginManager.callEvent(event);
		mob.getWorld().items.addAll(event.getDrops());
		return event;
	}

	/** The mob breaks blocks; tells whether the event was cancelled. */
	public boolean explode(LivingEntity mob) {
		EntityExplodeEvent event = new EntityExplodeEvent(mob);
		pluginManager.callEvent(event);
		return event.isCancelled();
	}
}
