/*
 * Enabling with two worlds writes a default file for the world without settings and copies the
 * bundled settings.yml into the plugin folder byte for byte. It then checks the values read into
 * ListMap and IntegerMap, the spawn rates and each world's difficulty. Three listeners must be
 * registered in order, and console use of either command name is refused.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.testHost;

class enableTest {
	@Test
	void enablingLoadsEachWorldsSettingsAndDifficultyAndRegistersTheHandlers() throws Exception {
		testHost.reset();
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.Natural Animal Spawn Rate: 200",
				"Attributes.Difficulty Modifier: HARD", "Attributes.ZOMBIE.Drops: ['BONE:0:2:50']");
		Server server = testHost.start("world", "nether");

		assertArrayEquals(testHost.defaults(), Files.readAllBytes(Path.of("plugins/Mobifier/worlds/nether.yml")));
		assertArrayEquals(getClass().getResourceAsStream("/settings.yml").readAllBytes(), Files.readAllBytes(Path.of("plugins/Mobifier/settings.yml")));
		assertEquals(List.of("BONE:0:2:50"), mobifier.ListMap.get("worldZOMBIEdrops"));
		// Both values come from the defaults: DOG health 20 and big slime damage 4.
		assertEquals(List.of(20, 4), List.of(mobifier.IntegerMap.get("nethernaturalDOGhealth"), mobifier.IntegerMap.get("nethernaturalSLIMEbigdamage")));
		assertEquals(List.of(200, 400), List.of(server.getWorld("world").getTicksPerAnimalSpawns(), server.getWorld("nether").getTicksPerAnimalSpawns()));
		// World takes HARD from its file, and nether's EASY comes from the defaults.
		assertEquals(List.of(Difficulty.HARD, Difficulty.EASY), List.of(server.getWorld("world").getDifficulty(), server.getWorld("nether").getDifficulty()));
		assertEquals(List.of("entitySpawnHandler", "entityDamageHandler", "entityDeathHandler"), testHost.listeners(server));
		for (String command : List.of("/mobifier", "/mf")) {
			assertEquals(List.of("[Mobifier] This command must be performed inside Minecraft!"), testHost.type(server.console, command));
		}
	}
}
