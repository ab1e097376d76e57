/*
 * Drives the /m and /mobifier commands through an admin player and checks the lines each one sends
 * back. It then checks that a reload rereads world settings into mobifier's static maps and into
 * the worlds' spawn rates. Each test starts a server with the worlds "world" and "nether".
 * Settings written after that start take effect only once a reload command rereads them. A reload
 * that cannot find a world's file reports it, and spawning in that world keeps working.
 */
package me.ixlaren.mobifier;

import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.NATURAL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.testHost;

class commandTest {
	private Server server;
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		testHost.reset();
		server = testHost.start("world", "nether");
		admin = testHost.admin(server);
	}

	@Test
	void pagesUsageAndRefusal() {
		// The info page comes back as a list of lines, and index 1 holds the version line.
		assertEquals("Version: 1.0", testHost.type(admin, "/m").get(1));
		// The full command name with reload but no world gets the usage line, prefixed with the
		// plugin tag.
		assertEquals(List.of("[Mobifier] Usage: /m reload <world:allworlds>"), testHost.type(admin, "/mobifier reload"));
		assertEquals(List.of("==========Commands==========", "/m config spawns set <mob> <child> <value> <world>", "/m settings"), testHost.type(admin, "/m config ?"));
		// The guest holds only the mobifier.reload node, and the expected reply to /m reload is
		// still the refusal.
		Player guest = server.join("guest", server.getWorld("world"), "mobifier.reload");
		assertEquals(List.of("You do not have permission!"), testHost.type(guest, "/m reload world"));
		// An unknown subcommand gets the short usage line.
		assertEquals(List.of("/m [reload <world:allworlds>]"), testHost.type(admin, "/m what"));
	}

	@Test
	void reloadRereadsOneWorldsFile() throws Exception {
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.Natural Animal Spawn Rate: 300",
				"Natural Spawn Properties.ZOMBIE.Damage: 9");
		testHost.settings("nether", "Natural Spawn Properties.ZOMBIE.Damage: 8");

		assertEquals(List.of("[Mobifier] Reloaded world"), testHost.type(admin, "/m reload world"));
		// Nether's file was rewritten too, but only world is reloaded, so nether keeps the default
		// 4 while world's zombie damage becomes 9.
		assertEquals(List.of(9, 4), List.of(mobifier.IntegerMap.get("worldnaturalZOMBIEdamage"), mobifier.IntegerMap.get("nethernaturalZOMBIEdamage")));
		// Natural Spawn Override is on, so the animal spawn rate of 300 is applied to the world
		// itself.
		assertEquals(300, server.getWorld("world").getTicksPerAnimalSpawns());
		// A world name with no file gets the 'File not found!' message.
		assertEquals(List.of("[Mobifier] Could not reload nowhere File not found!"), testHost.type(admin, "/m reload nowhere"));
	}

	@Test
	void reloadAllWorldsRereadsEveryFile() throws Exception {
		testHost.settings("world", "Natural Spawn Properties.ZOMBIE.Damage: 9");
		testHost.settings("nether", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.Natural Monster Spawn Rate: 7",
				"Natural Spawn Properties.SLIME.Damage.Tiny: 3");

		assertEquals(List.of("[Mobifier] Reloaded all worlds."), testHost.type(admin, "/m reload allworlds"));
		assertEquals(List.of(9, 3), List.of(mobifier.IntegerMap.get("worldnaturalZOMBIEdamage"), mobifier.IntegerMap.get("nethernaturalSLIMEtinydamage")));
		assertEquals(7, server.getWorld("nether").getTicksPerMonsterSpawns());

		// With nether's file gone, reload allworlds reports that world, and a natural cow spawn
		// there must raise no errors and the cow stays.
		Files.delete(Path.of("plugins/Mobifier/worlds/nether.yml"));
		assertEquals(List.of("[Mobifier] Could not reload nether File not found!"), testHost.type(admin, "/m reload allworlds"));
		World nether = server.getWorld("nether");
		assertEquals(List.of(), testHost.errors(server, () -> nether.spawn(nether.create(EntityType.COW), NATURAL)));
		assertEquals(List.of("COW"), testHost.mobs(nether));
	}
}
