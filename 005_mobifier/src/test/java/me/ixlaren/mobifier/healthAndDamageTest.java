/*
 * Checks health and damage settings through Server.hurt and Server.attack, which fire damage
 * events and then apply whatever damage is left. Zombies are set above the game's maximum health
 * and spiders below it. Ghasts and skeletons hit by projectile, and tamed wolves read the DOG key.
 * A damage event on something that is not a living mob must pass without errors.
 */
package me.ixlaren.mobifier;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.FIRE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.testHost;

/** The entityDamageHandler of part 004. */
class healthAndDamageTest {
	private Server server;
	private World world;

	@BeforeEach
	void start() throws Exception {
		testHost.reset();
		testHost.settings("world", "Natural Spawn Properties.Natural Spawn Override: true", "Natural Spawn Properties.ZOMBIE.Health: 40",
				"Natural Spawn Properties.SPIDER.Health: 10", "Natural Spawn Properties.GHAST.Damage: 9", "Natural Spawn Properties.SKELETON.Damage: 3",
				"Natural Spawn Properties.DOG.Damage: 7");
		server = testHost.start("world");
		world = server.getWorld("world");
	}

	/** Whether a mob of that type is still alive after those hits. */
	private boolean livesThrough(EntityType type, int hits, int damage) {
		// The mob is added to world.entities by hand so that whether it is still there after the
		// hits can be checked.
		LivingEntity mob = world.create(type);
		world.entities.add(mob);
		for (int i = 0; i < hits; i++) {
			// Each hit fires an ENTITY_ATTACK damage event and then damages the mob by what the
			// event leaves.
			server.hurt(mob, damage, ENTITY_ATTACK);
		}
		return world.entities.contains(mob);
	}

	@Test
	void aMobAboveTheGamesMaximumLivesUntilItsHealthHasComeOff() {
		// With health 40, three hits of 10 take 30 and it lives, and the fourth takes it to 40 and
		// it dies.
		assertTrue(livesThrough(EntityType.ZOMBIE, 3, 10));
		assertFalse(livesThrough(EntityType.ZOMBIE, 4, 10));
	}

	@Test
	void aMobBelowTheGamesMaximumDiesAfterItsHealth() {
		// With health 10, one hit of 5 leaves it alive and two hits kill it.
		assertTrue(livesThrough(EntityType.SPIDER, 1, 5));
		assertFalse(livesThrough(EntityType.SPIDER, 2, 5));
	}

	@Test
	void projectilesAndTamedWolvesDealTheConfiguredDamageToPlayers() {
		Player player = server.join("player", world);
		Wolf dog = new Wolf(world);
		dog.setTamed(true);
		// The raw 2 is replaced by GHAST 9 through a fireball, SKELETON 3 through an arrow, and
		// DOG 7.
		assertEquals(List.of(9, 3, 7), List.of(server.attack(world.create(EntityType.GHAST), player, 2),
				server.attack(world.create(EntityType.SKELETON), player, 2), server.attack(dog, player, 2)));
	}

	@Test
	void somethingThatIsNotAMobKeepsItsDamage() {
		// The damaged entity is an Arrow, not a living mob, so the event is fired directly, since
		// Server.hurt would cast it to LivingEntity.
		EntityDamageEvent burn = new EntityDamageEvent(new Arrow(world.create(EntityType.SKELETON)), FIRE, 2);
		assertEquals(List.of(), testHost.errors(server, () -> server.getPluginManager().callEvent(burn)));
		// The plugin leaves its damage of 2 unchanged.
		assertEquals(2, burn.getDamage());
	}
}
