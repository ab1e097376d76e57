/*
 * Checks blockDamageHandler, where Server.explode returns true when the explosion is cancelled.
 * Only the dragon in a world whose grief flag is false is cancelled. Nether's dragon and a creeper
 * are not, and a reload of all worlds keeps that.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.testHost;

class blockDamageTest {
	@Test
	void theDragonBreaksNoBlocksWhereGriefIsOffAlsoAfterAReload() throws Exception {
		testHost.reset();
		testHost.settings("world", "Attributes.ENDER_DRAGON.Allow EnderDragon Grief: false");
		Server server = testHost.start("world", "nether");
		LivingEntity dragon = server.getWorld("world").create(EntityType.ENDER_DRAGON);
		LivingEntity otherDragon = server.getWorld("nether").create(EntityType.ENDER_DRAGON);
		LivingEntity creeper = server.getWorld("world").create(EntityType.CREEPER);

		assertEquals(List.of(true, false, false), List.of(server.explode(dragon), server.explode(otherDragon), server.explode(creeper)));
		testHost.type(testHost.admin(server), "/m reload allworlds");
		assertEquals(List.of(true, false), List.of(server.explode(dragon), server.explode(otherDragon)));
	}
}
