/*
 * Checks how the settings of "world" change natural spawns. World.spawn is expected to return true
 * when the spawn is cancelled, and testHost.mobs lists the mob types left in the world. A CUSTOM
 * spawn is left alone, and a mob with no settings key spawns without errors.
 */
package me.ixlaren.mobifier;

import static org.bukkit.entity.EntityType.COW;
import static org.bukkit.entity.EntityType.CREEPER;
import static org.bukkit.entity.EntityType.GIANT;
import static org.bukkit.entity.EntityType.PIG;
import static org.bukkit.entity.EntityType.SHEEP;
import static org.bukkit.entity.EntityType.SQUID;
import static org.bukkit.entity.EntityType.ZOMBIE;
import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.CUSTOM;
import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.NATURAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.testHost;

class spawnTest {
	private World world;

	@BeforeEach
	void start() throws Exception {
		testHost.reset();
		// PIG is switched off, SQUID never wins its chance, COW comes in threes, SHEEP turns into
		// two chickens and CREEPER into two charged creepers.
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.PIG.Spawn: false",
				"Natural Spawn Properties.SQUID.SpawnChance: 0", "Natural Spawn Properties.COW.SpawnAmount: 3",
				"Natural Spawn Properties.SHEEP.SpawnInstead: CHICKEN", "Natural Spawn Properties.CHICKEN.SpawnAmount: 2",
				"Natural Spawn Properties.CREEPER.SpawnInstead: CHARGED_CREEPER", "Natural Spawn Properties.CHARGED_CREEPER.SpawnAmount: 2");
		world = testHost.start("world").getWorld("world");
	}

	@Test
	void aMobThatIsOffOrLosesItsChanceIsCancelled() {
		// Both spawns are cancelled, and nothing is left in the world.
		assertTrue(world.spawn(world.create(PIG), NATURAL));
		assertTrue(world.spawn(world.create(SQUID), NATURAL));
		assertEquals(List.of(), world.entities);
	}

	@Test
	void anAmountAddsMoreOfTheMobAndACustomSpawnIsLeftAlone() {
		assertFalse(world.spawn(world.create(COW), NATURAL));
		// The cow spawn goes through, and the world ends with three cows in total.
		assertEquals(List.of("COW", "COW", "COW"), testHost.mobs(world));
		// A CUSTOM spawn is not changed by the settings, so the switched-off pig is added as the
		// fourth entity.
		assertFalse(world.spawn(world.create(PIG), CUSTOM));
		assertEquals(4, world.entities.size());
	}

	@Test
	void spawnInsteadCancelsTheMobAndSpawnsTheOthersAmount() {
		// The sheep is cancelled, and two chickens appear instead, which is CHICKEN's own
		// SpawnAmount.
		assertTrue(world.spawn(world.create(SHEEP), NATURAL));
		assertEquals(List.of("CHICKEN", "CHICKEN"), testHost.mobs(world));
	}

	@Test
	void aNaturalCreeperComesOutChargedWithTheChargedAmount() {
		// The creeper spawn goes through and ends with two powered creepers.
		assertFalse(world.spawn(world.create(CREEPER), NATURAL));
		assertEquals(List.of("CREEPER powered", "CREEPER powered"), testHost.mobs(world));
	}

	@Test
	void aCreeperBatchInsteadOfAnotherMobEndsAndAnUnlistedMobIsLeftAlone() throws Exception {
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.ZOMBIE.SpawnInstead: CHARGED_CREEPER",
				"Natural Spawn Properties.CHARGED_CREEPER.SpawnAmount: 2");
		// A second server is started with new settings for world, and the zombie spawns below run
		// there.
		World other = testHost.start("world").getWorld("world");
		for (int i = 0; i < 4; i++) {
			// Each of the four zombie spawns is cancelled, and the world is expected to hold three
			// unpowered creepers.
			assertTrue(other.spawn(other.create(ZOMBIE), NATURAL));
		}
		assertEquals(List.of("CREEPER", "CREEPER", "CREEPER"), testHost.mobs(other));
		// GIANT has no settings key, and its spawn must raise no errors.
		assertEquals(List.of(), testHost.errors(other.getServer(), () -> other.spawn(other.create(GIANT), NATURAL)));
	}
}
