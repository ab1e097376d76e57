// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private int ticksPerAnimalSpawns = 400;
	private int ticksPerMonsterSpawns = 1;
	private Difficulty difficulty = Difficulty.EASY;
	/** The mobs in this world, and the items lying in it. */
	public final List<LivingEntity> entities = new ArrayList<>();
	public final List<ItemStack> items = new ArrayList<>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public int getTicksPerAnimalSpawns() {
		return ticksPerAnimalSpawns;
	}

	public void setTicksPerAnimalSpawns(int ticks) {
		ticksPerAnimalSpawns = ticks;
	}

	public int getTicksPerMonsterSpawns() {
		return ticksPerMonsterSpawns;
	}

	public void setTicksPerMonsterSpawns(int ticks) {
		ticksPerMonsterSpawns = ticks;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	/** A mob of that type in this world, not spawned yet. */
	public LivingEntity create(EntityType type) {
		return switch (type) {
			case CREEPER -> new Creeper(this);
			case GHAST -> new Ghast(this);
			case MAGMA_CUBE -> new MagmaCube(this);
			case OCELOT -> new Ocelot(this);
			case SKELETON -> new Skeleton(this);
			case SLIME -> new Slime(this);
			case WOLF -> new Wolf(this);
			default -> new LivingEntity(type, this);
		};
	}

	/** Fires the spawn event at once and keeps the mob unless the event is cancelled; tells whether it was. */
	public boolean spawn(LivingEntity mob, SpawnReason reason) {
		CreatureSpawnEvent event = new CreatureSpawnEvent(mob, reason);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			entities.add(mob);
		}
		return event.isCancelled();
	}

	/**
	 * The location is ignored here, unlike Bukkit, which spawns the mob at that location.
	 */
	public LivingEntity spawnCreature(Location location, EntityType type) {
		LivingEntity mob = create(type);
		spawn(mob, SpawnReason.CUSTOM);
		return mob;
	}

	/**
	 * The location is ignored here, unlike Bukkit, which drops the item at that location.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		items.add(item);
	}
}
