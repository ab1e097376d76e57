/*
 * Reshapes natural mob spawns per world, using settings from the shared mobifier maps keyed as
 * world name + "natural" + mob type + setting. When a world's spawn override is on and the mob
 * type has a spawninstead entry, the handler can cancel the spawn, add more of the same mob, or
 * replace it with another type, each gated by a percentage roll. A CHARGED_CREEPER replacement
 * runs as a batch over several spawn events, tracked in the two public fields. Each creeper
 * spawned through spawnCreature raises its own spawn event, which comes back through this handler
 * to continue the batch.
 */
package me.ixlaren.mobifier;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class entitySpawnHandler implements Listener {

	/**
	 * True while a charged creeper batch is running, so later spawn events skip the chance roll
	 * and keep counting.
	 */
	public boolean canSkipRandomOutcome = false;
	/**
	 * Creepers spawned so far in the current batch; set back to 0 when the batch closes.
	 */
	public int leftToSpawn = 0;



	// On Entity Spawn (NATURAL)
	@EventHandler
	public void onCreatureNaturalSpawn (final CreatureSpawnEvent event) {

		String world = event.getLocation().getWorld().getName();
		String mobType = event.getEntityType().toString();
		// Looked up before the override check; a type not in the mobs list has no entry, leaves
		// spawnInstead null and is left alone, as is a world with no loaded config.
		String spawnInstead = mobifier.StringMap.get(world + "natural" + mobType + "spawninstead");

		// Boolean.TRUE.equals turns a missing override entry into false instead of failing on
		// unboxing.
		boolean Override = Boolean.TRUE.equals(mobifier.BooleanMap.get(world + "naturalspawnoverride"));

		if(Override == true && spawnInstead != null){
			CreatureSpawnEvent.SpawnReason spawnReason = event.getSpawnReason();

			Random random = new Random();
			Location entitySpawnLocation = event.getLocation();

			// Spawns raised by spawnCreature carry CUSTOM, so the mobs added below are not rolled
			// for or replaced again here.
			if (spawnReason == CreatureSpawnEvent.SpawnReason.CUSTOM) {
				// spawns made by plugins are not handled here
			} else {
				// A disabled mob type is cancelled at once, before any chance or replacement
				// setting is read.
				if (mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") == false) {
					event.setCancelled(true);
					return;
				} else {
					if(mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") == true && spawnInstead.contains("none")){
						
						Double randomOutcome = random.nextDouble();
						Double Chance = mobifier.DoubleMap.get(world + "natural" + mobType + "spawnchance");

						// nextDouble is in [0, 1), so Chance is a percentage: with Chance 25, a
						// roll of 0.2 gives 20 and the extra mobs spawn, while a roll of 0.3 gives
						// 30 and the spawn is cancelled.
						if (randomOutcome * 100.0 <= Chance) {
							int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + mobType + "spawnamount");
							// Counting from 1 treats the original spawn as the first, so a
							// spawnamount of 3 adds two mobs beside it.
							for (int count = 1; count < amountToSpawn; count++) {
								event.getLocation().getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(mobType));
							}
						} else if (randomOutcome * 100.0 >= Chance) {

						event.setCancelled(true);

						}

					// OTHER MOB OUTCOME SPAWNS
					} else if (mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") == true && !spawnInstead.contains("none") && !spawnInstead.contains("CHARGED_CREEPER")) {

						// The original mob is dropped in every case here; the replacement's own
						// chance and amount decide what appears, and a failed roll leaves nothing.
						event.setCancelled(true);

						Double randomOutcome = random.nextDouble();
						Double Chance = mobifier.DoubleMap.get(world + "natural" + spawnInstead + "spawnchance");

						if (randomOutcome * 100.0 <= Chance) {
							int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
	                        for (int count = 0; count < amountToSpawn; count ++) {
	        	                entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
	                        }
						} 

					}
				}
			}

			// Sits outside the CUSTOM check, so creepers spawned by this handler reach it too.
			if (spawnInstead.contains("CHARGED_CREEPER")) {
        		try{

        	        Double randomOutcome = random.nextDouble();
                	// The chance key uses the configured spawninstead text, while the amount keys
                	// below use the fixed name CHARGED_CREEPER.
                	Double Chance = mobifier.DoubleMap.get(world + "natural" + spawnInstead + "spawnchance");
					spawnInstead = "CHARGED_CREEPER";

					Entity entity = event.getEntity();

					// A non-creeper trigger is always cancelled and only starts or feeds a batch
					// of new creepers.
					if (!(entity instanceof Creeper)) {
						event.setCancelled(true);
						if (!canSkipRandomOutcome) {
							// A new batch starts at -1, as the cancelled mob is not one of its
							// creepers.
							leftToSpawn = -1;
							// Example with spawnamount 2, when CREEPER's own spawninstead also
							// names CHARGED_CREEPER: leftToSpawn goes from -1 to 0 and creeper A
							// spawns; A's event raises it to 1, spawns B and powers A; B's event
							// raises it to 2, spawns C and powers B; C's event finds 2 >= 2, so C
							// is cancelled and the batch resets, leaving two charged creepers.
							if (randomOutcome * 100.0 <= Chance) {
								int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
								spawnInstead = "CREEPER";
								if (leftToSpawn < amountToSpawn) {
									leftToSpawn ++;
									canSkipRandomOutcome = true;
									entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
									if (entity instanceof Creeper) {
						        	    ((Creeper) entity).setPowered(true);
						       		}
								} else if (leftToSpawn >= amountToSpawn) {
									if (entity instanceof Creeper) {
				        				((Creeper) entity).setPowered(true);
									}
									event.setCancelled(true);
									leftToSpawn = 0;
									canSkipRandomOutcome = false;
								}
                			} else if (randomOutcome * 100.0 >= Chance && !canSkipRandomOutcome) {
	                        	event.setCancelled(true);
							}
						} else if (canSkipRandomOutcome) {
								spawnInstead = "CHARGED_CREEPER";
								int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
								spawnInstead = "CREEPER";
								if (leftToSpawn < amountToSpawn) {
									leftToSpawn ++;
									entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
									if (entity instanceof Creeper) {
						        	    ((Creeper) entity).setPowered(true);
						       		}
								} else if (leftToSpawn >= amountToSpawn) {
									if (entity instanceof Creeper) {
										((Creeper) entity).setPowered(true);
									}
									event.setCancelled(true);
									leftToSpawn = 0;
									canSkipRandomOutcome = false;
								}
						} 
					} else if (entity instanceof Creeper) {
						// A creeper trigger counts itself: it is powered and counting starts from
						// the current leftToSpawn, normally 0, so a spawnamount of 2 yields it
						// plus one more charged creeper.
						if (!canSkipRandomOutcome) {
							if (randomOutcome * 100.0 <= Chance) {
								int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
								spawnInstead = "CREEPER";
								if (leftToSpawn < amountToSpawn) {
									leftToSpawn ++;
									canSkipRandomOutcome = true;
									entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
									if (entity instanceof Creeper) {
						        	    ((Creeper) entity).setPowered(true);
						       		}
								} else if (leftToSpawn >= amountToSpawn) {
									if (entity instanceof Creeper) {
				        				((Creeper) entity).setPowered(true);
									}
									event.setCancelled(true);
									leftToSpawn = 0;
									canSkipRandomOutcome = false;
								}
                			} else if (randomOutcome * 100.0 >= Chance && !canSkipRandomOutcome) {
	                        	event.setCancelled(true);
							}
						} else if (canSkipRandomOutcome) {
								spawnInstead = "CHARGED_CREEPER";
								int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
								spawnInstead = "CREEPER";
								if (leftToSpawn < amountToSpawn) {
									leftToSpawn ++;
									entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
									if (entity instanceof Creeper) {
						        	    ((Creeper) entity).setPowered(true);
						       		}
								} else if (leftToSpawn >= amountToSpawn) {
									if (entity instanceof Creeper) {
										((Creeper) entity).setPowered(true);
									}
									event.setCancelled(true);
									leftToSpawn = 0;
									canSkipRandomOutcome = false;
								}
	
						}
					}
				} catch (Exception exception) {
					// A missing chance or amount entry fails on unboxing and lands here; any
					// cancellation or batch state set before the throw stays as it is.
					exception.printStackTrace();
				}
        	}
		}
	}
}
