/*
 * Runs natural spawns against one world's settings and then checks three ways of rereading them:
 * /m reload with one world, /m reload allworlds, and the plugin's own Reload(). Settings written
 * after start are seen only after such a reload. A world whose file is gone keeps its spawns
 * unchanged, a mob without settings spawns as it is, and reloading registers no listener a second
 * time.
 */
package me.ixlaren.mobifier;

import static org.bukkit.entity.EntityType.COW;
import static org.bukkit.entity.EntityType.GIANT;
import static org.bukkit.entity.EntityType.PIG;
import static org.bukkit.entity.EntityType.SHEEP;
import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.NATURAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.testHost;

class spawnAndReloadTest {
	private static final String OVERRIDE = "Natural Spawn Properties.Natural Spawn Override: true";
	private Server server;
	private mobifier plugin;
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		testHost.reset();
		testHost.settings("world", OVERRIDE, "Natural Spawn Properties.PIG.Spawn: false", "Natural Spawn Properties.COW.SpawnAmount: 3",
				"Natural Spawn Properties.SHEEP.SpawnInstead: CHICKEN", "Natural Spawn Properties.CHICKEN.SpawnAmount: 2");
		server = testHost.start("world", "nether");
		// The plugin instance is taken from the plugin manager by its name so that Reload can be
		// called directly.
		plugin = (mobifier) server.getPluginManager().getPlugin("Mobifier");
		admin = testHost.admin(server);
	}

	@Test
	void spawnsFollowTheSettings() {
		World world = server.getWorld("world");
		assertTrue(world.spawn(world.create(PIG), NATURAL));
		assertFalse(world.spawn(world.create(COW), NATURAL));
		assertTrue(world.spawn(world.create(SHEEP), NATURAL));
		// The pig is cancelled, the cow is kept with two more, and the sheep is replaced by two
		// chickens, in that order.
		assertEquals(List.of("COW", "COW", "COW", "CHICKEN", "CHICKEN"), testHost.mobs(world));
	}

	@Test
	void reloadRereadsTheFiles() throws Exception {
		testHost.settings("world", OVERRIDE, "Natural Spawn Properties.PIG.Spawn: true");
		testHost.settings("nether", OVERRIDE);
		assertEquals(List.of("[Mobifier] Reloaded world"), testHost.type(admin, "/m reload world"));
		// Reloading only world leaves nether's override false, though its file now says true, and
		// allworlds then makes it true.
		assertEquals(List.of(true, false), List.of(mobifier.BooleanMap.get("worldnaturalPIGspawn"), mobifier.BooleanMap.get("nethernaturalspawnoverride")));
		assertEquals(List.of("[Mobifier] Reloaded all worlds."), testHost.type(admin, "/m reload allworlds"));
		assertEquals(true, mobifier.BooleanMap.get("nethernaturalspawnoverride"));
		assertEquals(List.of("==========Commands==========", "/m config spawns set <mob> <child> <value> <world>", "/m settings"), testHost.type(admin, "/m config ?"));
	}

	@Test
	void aWorldWhoseFileFailsToReloadAndAnUnlistedMobAreLeftAlone() throws Exception {
		// Deleting nether's file makes reload allworlds report that world.
		Files.delete(Path.of("plugins/Mobifier/worlds/nether.yml"));
		assertEquals(List.of("[Mobifier] Could not reload nether File not found!"), testHost.type(admin, "/m reload allworlds"));
		World nether = server.getWorld("nether");
		World world = server.getWorld("world");
		assertEquals(List.of(), testHost.errors(server, () -> {
			nether.spawn(nether.create(COW), NATURAL);
			world.spawn(world.create(GIANT), NATURAL);
		}));
		// The cow and the giant each spawn once and stay, with no errors.
		assertEquals(List.of(List.of("COW"), List.of("GIANT")), List.of(testHost.mobs(nether), testHost.mobs(world)));
	}

	@Test
	void reloadFromThePluginRereadsEveryWorldAndRegistersNothingAgain() throws Exception {
		testHost.settings("nether", "Natural Spawn Properties.COW.SpawnAmount: 5");
		// Reload rereads nether's new amount of 5, and the listener list still has one entry.
		plugin.Reload();
		assertEquals(5, mobifier.IntegerMap.get("nethernaturalCOWspawnamount"));
		assertEquals(List.of("entityHandler"), testHost.listeners(server));
	}
}
