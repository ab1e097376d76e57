/*
 * Checks that a mob hitting a player deals the damage configured for its type instead of the raw 2
 * passed to Server.attack, which sends skeletons' hits as arrows and creepers' hits as explosions.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.junit.jupiter.api.Test;

import standin.testHost;

class damageTest {
	@Test
	void mobsDealTheConfiguredDamageToPlayers() throws Exception {
		testHost.reset();
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.ZOMBIE.Damage: 9",
				"Natural Spawn Properties.SLIME.Damage: {Big: 8, Small: 6, Tiny: 1}", "Natural Spawn Properties.DOG.Damage: 7",
				"Natural Spawn Properties.WOLF.Damage: 5", "Natural Spawn Properties.SKELETON.Damage: 3", "Natural Spawn Properties.CREEPER.Damage: 12");
		Server server = testHost.start("world");
		World world = server.getWorld("world");
		Player player = server.join("player", world);
		// A new Slime with no setSize reads the Tiny value (1), and size 4 reads the Big value
		// (8).
		Slime big = new Slime(world);
		big.setSize(4);
		// A tamed wolf reads the DOG key (7) and an angry one reads the WOLF key (5).
		Wolf tamed = new Wolf(world);
		tamed.setTamed(true);
		Wolf angry = new Wolf(world);
		angry.setAngry(true);

		assertEquals(List.of(9, 1, 8, 7, 5, 3, 12), List.of(server.attack(world.create(EntityType.ZOMBIE), player, 2), server.attack(new Slime(world), player, 2),
				server.attack(big, player, 2), server.attack(tamed, player, 2), server.attack(angry, player, 2),
				server.attack(world.create(EntityType.SKELETON), player, 2), server.attack(new Creeper(world), player, 2)));
	}
}
