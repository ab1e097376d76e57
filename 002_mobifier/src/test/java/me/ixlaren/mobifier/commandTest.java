/*
 * Exercises the /mf name: the info page, the config help page and the usage line. It then checks
 * that a world reload applies its Difficulty Modifier and stores its drop lists. An unknown
 * difficulty name makes the reload fail with the 'File not found!' message and keeps the
 * difficulty that was set before.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Server;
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
		server = testHost.start("world");
		admin = testHost.admin(server);
	}

	@Test
	void infoAndConfigPages() {
		List<String> info = testHost.type(admin, "/mf");
		// Index 1 of the info page is the version, and index 5 points to the config help.
		assertEquals(List.of("Version: 1.0", "/mf config ?"), List.of(info.get(1), info.get(5)));
		assertEquals(List.of("==========Commands==========", "/m config spawns set <mob> <child> <value> <world>", "/m settings"), testHost.type(admin, "/mf config ?"));
		assertEquals(List.of("/mf [reload <world:allworlds>]"), testHost.type(admin, "/mf what world"));
	}

	@Test
	void reloadSetsTheDifficultyAndTheDrops() throws Exception {
		testHost.settings("world", "Attributes.Difficulty Modifier: PEACEFUL", "Attributes.SLIME.Drops: ['SLIME_BALL:0:1:100']");
		assertEquals(List.of("[Mobifier] Reloaded world"), testHost.type(admin, "/mf reload world"));
		assertEquals(Difficulty.PEACEFUL, server.getWorld("world").getDifficulty());
		// Drop entries are stored as strings under the world name, the mob and 'drops'.
		assertEquals(List.of("SLIME_BALL:0:1:100"), mobifier.ListMap.get("worldSLIMEdrops"));

		testHost.settings("world", "Attributes.Difficulty Modifier: SCARY");
		assertEquals(List.of("[Mobifier] Could not reload world File not found!"), testHost.type(admin, "/mf reload world"));
		assertEquals(Difficulty.PEACEFUL, server.getWorld("world").getDifficulty());
	}
}
