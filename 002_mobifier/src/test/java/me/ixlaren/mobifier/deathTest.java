/*
 * Kills mobs through Server.kill, which fires EntityDeathEvent with 3 XP and one rotten flesh and
 * then puts the event's drops into world.items. It checks what the Attributes settings do with
 * these. In add mode the XP and entries are added to the game's, and in override mode they replace
 * them. Tamed wolves and powered creepers read the DOG and CHARGED_CREEPER keys. Nether has no
 * 'Use Attributes' line, so its deaths stay unchanged.
 */
package me.ixlaren.mobifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.testHost;

class deathTest {
	/**
	 * Entries take the form item:damage:count:chance, and the first zombie entry is that form
	 * itself, which the tests expect to add nothing.
	 */
	private static final String ZOMBIE_ADDS = "Attributes.ZOMBIE: {Drops: ['item:damage:count:chance', 'BONE:0:2:100'], override drops: false, XP: 5, override dropped xp: false}";
	private Server server;
	private World world;

	@BeforeEach
	void start() throws Exception {
		testHost.reset();
		testHost.settings("world", "Attributes.Use Attributes: true", ZOMBIE_ADDS,
				"Attributes.SKELETON: {Drops: ['ARROW:0:4:100'], override drops: true, XP: 7, override dropped xp: true}",
				"Attributes.DOG: {Drops: [], override drops: false, XP: 11, override dropped xp: true}",
				"Attributes.CHARGED_CREEPER: {Drops: [], override drops: false, XP: 13, override dropped xp: true}",
				"Attributes.CREEPER: {Drops: ['SULPHUR:0:2:0'], override drops: true, XP: 0, override dropped xp: false}",
				"Attributes.SLIME: {Drops: ['SLIME_BALL:0:3:100'], override drops: true, XP: 0, override dropped xp: false}");
		testHost.settings("nether", ZOMBIE_ADDS);
		server = testHost.start("world", "nether");
		world = server.getWorld("world");
	}

	private String kill(LivingEntity mob) {
		EntityDeathEvent event = server.kill(mob, 3, List.of(new ItemStack(Material.ROTTEN_FLESH, 1, (short) 0)));
		return "xp " + event.getDroppedExp() + ", drops " + event.getDrops();
	}

	@Test
	void addModeAddsTheEntryAndTheXp() {
		// XP is 3 + 5 = 8, and BONE:0:2:100 adds two bones after the rotten flesh.
		assertEquals("xp 8, drops [ROTTEN_FLESH:0 x1, BONE:0 x2]", kill(world.create(EntityType.ZOMBIE)));
	}

	@Test
	void overrideModeSetsTheXpAndDropsTheEntriesInPlaceOfTheGames() {
		// The event's drops come back empty and XP is set to 7, yet four arrows land in
		// world.items, so the entries reach the world by another path than the event's list.
		assertEquals("xp 7, drops []", kill(world.create(EntityType.SKELETON)));
		// Slime's XP 0 is not an override, so XP stays 3.
		assertEquals("xp 3, drops []", kill(new Slime(world)));
		assertEquals("[ARROW:0 x4, SLIME_BALL:0 x3]", world.items.toString());
		// SULPHUR has chance 0, so nothing more is dropped, and world.items keeps its two stacks.
		assertEquals("xp 3, drops []", kill(new Creeper(world)));
		assertEquals(2, world.items.size());
	}

	@Test
	void tamedWolvesAndPoweredCreepersReadTheirOwnKeys() {
		Wolf dog = new Wolf(world);
		dog.setTamed(true);
		Creeper charged = new Creeper(world);
		charged.setPowered(true);
		// Both mobs override XP (11 and 13) but not drops, and their Drops lists are empty, so the
		// rotten flesh stays.
		assertEquals(List.of("xp 11, drops [ROTTEN_FLESH:0 x1]", "xp 13, drops [ROTTEN_FLESH:0 x1]"), List.of(kill(dog), kill(charged)));
	}

	@Test
	void nothingChangesWithoutUseAttributes() {
		assertEquals("xp 3, drops [ROTTEN_FLESH:0 x1]", kill(server.getWorld("nether").create(EntityType.ZOMBIE)));
	}
}
