/*
 * Starts a server with two worlds, only one of which has settings written, and checks what
 * enabling the plugin leaves behind. The world without settings gets a file equal to
 * testHost.defaults(). Its values fill the maps under keys made of the world name, 'natural', the
 * mob and the field. Spawn rates come from each world's file, and the two listeners are registered
 * in order.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.testHost;

class enableTest {
	@Test
	void enablingLoadsEachWorldsSettingsAndRegistersTheHandlers() throws Exception {
		testHost.reset();
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.Natural Animal Spawn Rate: 200",
				"Natural Spawn Properties.Natural Monster Spawn Rate: 5", "Natural Spawn Properties.ZOMBIE.Damage: 9");
		Server server = testHost.start("world", "nether");

		assertArrayEquals(testHost.defaults(), Files.readAllBytes(Path.of("plugins/Mobifier/worlds/nether.yml")));
		assertEquals(9, mobifier.IntegerMap.get("worldnaturalZOMBIEdamage"));
		assertEquals(4, mobifier.IntegerMap.get("nethernaturalZOMBIEdamage"));
		assertEquals(16, mobifier.IntegerMap.get("nethernaturalSLIMEbighealth"));
		assertEquals("none", mobifier.StringMap.get("nethernaturalCOWspawninstead"));
		// World's rates are 200 and 5 from its file, and nether's 400 and 1 come from the
		// defaults.
		assertEquals(List.of(200, 5, 400, 1), List.of(server.getWorld("world").getTicksPerAnimalSpawns(), server.getWorld("world").getTicksPerMonsterSpawns(),
				server.getWorld("nether").getTicksPerAnimalSpawns(), server.getWorld("nether").getTicksPerMonsterSpawns()));
		assertEquals(List.of("entitySpawnHandler", "entityDamageHandler"), testHost.listeners(server));
		// Both command names answer the console with the same refusal, because they must come from
		// a player.
		for (String command : List.of("/mobifier", "/m")) {
			assertEquals(List.of("[Mobifier] This command must be performed inside Minecraft!"), testHost.type(server.console, command));
		}
	}
}
