/*
 * Enabling with two worlds writes the default file for nether and copies settings.yml, then checks
 * values for each world. The dragon-grief flag is false for world and true from the defaults. DOG
 * damage 4 and tiny magma cube damage 3 come from the defaults, and the monster spawn rate is 5
 * against the default 1. Three listeners are registered in order, and the console is refused for
 * both command names.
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
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.Natural Monster Spawn Rate: 5",
				"Attributes.ENDER_DRAGON.Allow EnderDragon Grief: false");
		Server server = testHost.start("world", "nether");

		assertArrayEquals(testHost.defaults(), Files.readAllBytes(Path.of("plugins/Mobifier/worlds/nether.yml")));
		assertArrayEquals(getClass().getResourceAsStream("/settings.yml").readAllBytes(), Files.readAllBytes(Path.of("plugins/Mobifier/settings.yml")));
		assertEquals(List.of(false, true), List.of(mobifier.BooleanMap.get("worldallowdragongrief"), mobifier.BooleanMap.get("netherallowdragongrief")));
		assertEquals(List.of(4, 3), List.of(mobifier.IntegerMap.get("nethernaturalDOGdamage"), mobifier.IntegerMap.get("nethernaturalMAGMA_CUBEtinydamage")));
		assertEquals(List.of(5, 1), List.of(server.getWorld("world").getTicksPerMonsterSpawns(), server.getWorld("nether").getTicksPerMonsterSpawns()));
		assertEquals(List.of("entitySpawnHandler", "entityDamageHandler", "blockDamageHandler"), testHost.listeners(server));
		for (String command : List.of("/mobifier", "/m")) {
			assertEquals(List.of("[Mobifier] This command must be performed inside Minecraft!"), testHost.type(server.console, command));
		}
	}
}
