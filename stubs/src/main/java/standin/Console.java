// Stand-in for the game server's console (not the real server): java -jar server.jar [world ...], in a folder
// whose plugins/ holds the plug-in jars. It reads lines from standard input until "stop"; see the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(args.length == 0 ? new String[] { "world" } : args);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Console.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				run(server, line.trim());
			} catch (RuntimeException e) {
				System.out.println("Cannot read this line: " + line);
			}
		}
		server.getPluginManager().disablePlugins();
	}

	private static void run(Server server, String line) {
		String[] words = line.split(" +");
		if (line.isEmpty()) {
			return;
		} else if (line.startsWith("/")) {
			print(server.dispatch(server.console, line));
		} else if (words[0].endsWith(":")) {
			Player player = Objects.requireNonNull(server.getPlayer(words[0].substring(0, words[0].length() - 1)));
			print(server.dispatch(player, line.substring(words[0].length()).trim()));
		} else if (words[0].equals("join")) {
			server.join(words[1], Objects.requireNonNull(server.getWorld(words[2])), Arrays.copyOfRange(words, 3, words.length));
			System.out.println(words[1] + " joined " + words[2]);
		} else if (words[0].equals("spawn")) {
			World world = server.getWorld(words[1]);
			String[] type = words[2].split(":");
			LivingEntity mob = world.create(EntityType.valueOf(type[0]));
			if (type.length > 1) {
				variant(mob, type[1]);
			}
			List<LivingEntity> before = new ArrayList<>(world.entities);
			boolean cancelled = world.spawn(mob, words.length > 3 ? SpawnReason.valueOf(words[3]) : SpawnReason.NATURAL);
			System.out.println(cancelled ? "spawn cancelled" : "spawned");
			world.entities.stream().filter(other -> !before.contains(other)).forEach(other -> System.out.println("  " + other));
		} else if (words[0].equals("attack")) {
			Player player = Objects.requireNonNull(server.getPlayer(words[2]));
			int taken = server.attack(mob(server, words[1]), player, Integer.parseInt(words[3]));
			System.out.println((taken < 0 ? "cancelled" : player.getName() + " takes " + taken) + ", health " + player.getHealth());
		} else if (words[0].equals("hurt")) {
			LivingEntity mob = mob(server, words[1]);
			int through = server.hurt(mob, Integer.parseInt(words[2]), words.length > 3 ? DamageCause.valueOf(words[3]) : DamageCause.ENTITY_ATTACK);
			System.out.println((through < 0 ? "cancelled" : through + " got through") + ", " + (mob.getHealth() <= 0 ? "it died" : "health " + mob.getHealth()));
		} else if (words[0].equals("kill")) {
			LivingEntity mob = mob(server, words[1]);
			int next = words.length > 2 && words[2].matches("\\d+") ? 3 : 2;
			List<ItemStack> drops = new ArrayList<>();
			for (String drop : Arrays.copyOfRange(words, next, words.length)) {
				String[] item = drop.split(":");
				drops.add(new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]), (short) 0));
			}
			List<ItemStack> lying = mob.getWorld().items;
			int seen = lying.size();
			EntityDeathEvent event = server.kill(mob, next == 3 ? Integer.parseInt(words[2]) : 0, drops);
			System.out.println("xp " + event.getDroppedExp() + ", drops " + event.getDrops());
			System.out.println("lying in the world: " + lying.subList(seen, lying.size()));
		} else if (words[0].equals("explode")) {
			System.out.println(server.explode(mob(server, words[1])) ? "explosion cancelled" : "explosion not cancelled");
		} else if (line.equals("worlds")) {
			for (World world : server.getWorlds()) {
				System.out.println(world.getName() + ": ticks per animal spawn " + world.getTicksPerAnimalSpawns() + ", per monster spawn "
						+ world.getTicksPerMonsterSpawns() + ", difficulty " + world.getDifficulty() + ", mobs " + world.entities);
			}
		} else {
			throw new IllegalArgumentException(line);
		}
	}

	private static LivingEntity mob(Server server, String id) {
		return Objects.requireNonNull(server.getEntity(Integer.parseInt(id.replaceFirst("^#", ""))));
	}

	private static void variant(LivingEntity mob, String variant) {
		if (mob instanceof Slime slime) {
			slime.setSize(Integer.parseInt(variant));
		} else if (mob instanceof Creeper creeper && variant.equals("powered")) {
			creeper.setPowered(true);
		} else if (mob instanceof Wolf wolf && variant.equals("angry")) {
			wolf.setAngry(true);
		} else if (mob instanceof Wolf wolf && variant.equals("tamed")) {
			wolf.setTamed(true);
		} else if (mob instanceof Ocelot ocelot && variant.equals("tamed")) {
			ocelot.setTamed(true);
		} else {
			throw new IllegalArgumentException(variant);
		}
	}

	private static void print(List<String> messages) {
		messages.forEach(message -> System.out.println(message.replaceAll("\u00a7.", "")));
	}
}
