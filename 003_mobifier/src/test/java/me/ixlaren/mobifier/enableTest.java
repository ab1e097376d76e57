/*
 * Checks what enabling leaves with two worlds. Nether gets the default file, and the override flag
 * and the COW spawn amount land in BooleanMap and IntegerMap for each world. A single
 * 'entityHandler' listener is registered.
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
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.COW.SpawnAmount: 4");
		Server server = testHost.start("world", "nether");

		assertArrayEquals(testHost.defaults(), Files.readAllBytes(Path.of("plugins/Mobifier/worlds/nether.yml")));
		assertEquals(List.of(true, false), List.of(mobifier.BooleanMap.get("worldnaturalspawnoverride"), mobifier.BooleanMap.get("nethernaturalspawnoverride")));
		// World's amount of 4 comes from its file, and nether's 1 comes from the defaults.
		assertEquals(List.of(4, 1), List.of(mobifier.IntegerMap.get("worldnaturalCOWspawnamount"), mobifier.IntegerMap.get("nethernaturalCOWspawnamount")));
		assertEquals(List.of("entityHandler"), testHost.listeners(server));
		for (String command : List.of("/mobifier", "/m")) {
			assertEquals(List.of("[Mobifier] This command must be performed inside Minecraft!"), testHost.type(server.console, command));
		}
	}
}
