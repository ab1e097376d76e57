// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit;

/** The items that mobs can drop. */
public enum Material {
	ARROW, BLAZE_ROD, BONE, DIAMOND, ENDER_PEARL, FEATHER, GHAST_TEAR, GOLD_INGOT, GOLD_NUGGET, GRILLED_PORK, INK_SACK, IRON_INGOT,
	LEATHER, MAGMA_CREAM, PORK, RAW_BEEF, RAW_CHICKEN, ROTTEN_FLESH, SLIME_BALL, SPIDER_EYE, STRING, SULPHUR, WOOL
}
