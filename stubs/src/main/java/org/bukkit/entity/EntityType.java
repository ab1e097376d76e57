// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.entity;

public enum EntityType {
	ARROW("Arrow", 0), BLAZE("Blaze", 20), CAVE_SPIDER("Cave_Spider", 12), CHICKEN("Chicken", 4), COW("Cow", 10),
	CREEPER("Creeper", 20), ENDER_DRAGON("Ender_Dragon", 200), ENDERMAN("Enderman", 40), FIREBALL("Fireball", 0),
	GHAST("Ghast", 10), GIANT("Giant", 100), MAGMA_CUBE("Magma_Cube", 1), MUSHROOM_COW("Mushroom_Cow", 10),
	OCELOT("Ocelot", 10), PIG("Pig", 10), PIG_ZOMBIE("Pig_Zombie", 20), PLAYER("Player", 20), SHEEP("Sheep", 8),
	SILVERFISH("Silverfish", 8), SKELETON("Skeleton", 20), SLIME("Slime", 1), SPIDER("Spider", 16), SQUID("Squid", 10),
	VILLAGER("Villager", 20), WOLF("Wolf", 8), ZOMBIE("Zombie", 20);

	private final String name;
	/** The health that the game gives a mob of this type. */
	final int maxHealth;

	EntityType(String name, int maxHealth) {
		this.name = name;
		this.maxHealth = maxHealth;
	}

	public String getName() {
		return name;
	}
}
