package me.ixlaren.mobifier;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class entityHandler implements Listener
{
	@EventHandler
	public void onCreatureNaturalSpawn(CreatureSpawnEvent event)
	{
	    // Keys are world name plus a fixed suffix, for example "world" + "naturalspawnoverride"
	    // gives "worldnaturalspawnoverride".
	    String world = event.getLocation().getWorld().getName();
	    // A world with no loaded config, such as a world created after the plugin loaded, has no
	    // key and is left alone.
	    if (Boolean.TRUE.equals(mobifier.BooleanMap.get(world + "naturalspawnoverride")))
	    {
		    String mobType = event.getEntityType().toString();
		    CreatureSpawnEvent.SpawnReason spawnReason = event.getSpawnReason();
	        
		    Random random = new Random();
		    EntityType originalType = event.getEntityType();
		    Location entitySpawnLocation = event.getLocation();
	        
		    // The type test always passes; the CUSTOM check keeps the mobs this handler spawns
		    // from being handled again and multiplying. Types not in the mobs list have no keys
		    // and are left alone.
		    if (originalType == EntityType.valueOf(mobType) && spawnReason != CreatureSpawnEvent.SpawnReason.CUSTOM && mobifier.BooleanMap.containsKey(world + "natural" + mobType + "spawn"))
		    {
                
                
			    String spawnInstead = mobifier.StringMap.get(world + "natural" + mobType + "spawninstead");
                                    
			    if (mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") == false){
                    event.setCancelled(true);
                    //If event is cancelled by default because the mob is set to not spawn naturally
                }
			    else if (mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") && spawnInstead.contains("none"))
		    	{
					Double randomOutcome = random.nextDouble();
					Double Chance = mobifier.DoubleMap.get(world + "natural" + mobType + "spawnchance");
					// SpawnChance is a percentage. With 25, a roll of 0.2 gives 20 <= 25, so the
					// mob spawns.
					if (randomOutcome * 100 <= Chance)
					{
						int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + mobType + "spawnamount");
						// With an amount of 3, two extra mobs are spawned next to the event's own
						// one; an amount of 1 or less adds none.
						for (int count = 1; count < amountToSpawn; ++count)
		            	{
							event.getLocation().getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(mobType));
						//The event's own mob counts as the first one, so only the extra ones are spawned here.
						} 
					}
					else if(randomOutcome * 100 >= Chance)
					{
						event.setCancelled(true);
					}
			    } 
				// This runs as a separate if, not an else. It uses the chance and amount of the
				// replacement mob, so spawnInstead must be one of the names in the mobs list.
				if (mobifier.BooleanMap.get(world + "natural" + mobType + "spawn") && !spawnInstead.contains("none"))
				{
					// The original mob is always cancelled; the replacement may spawn zero times
					// if the roll fails.
					event.setCancelled(true);
					Double randomOutcome = random.nextDouble();
					Double Chance = mobifier.DoubleMap.get(world + "natural" + spawnInstead + "spawnchance");
					if (randomOutcome * 100 <= Chance)
					{
						int amountToSpawn = mobifier.IntegerMap.get(world + "natural" + spawnInstead + "spawnamount");
		            	int count = 0;
		            	// Unlike the branch above, the full amount is spawned, because the
		            	// original mob was cancelled.
		            	for (; count < amountToSpawn; count++)
		        			entitySpawnLocation.getWorld().spawnCreature(entitySpawnLocation, EntityType.valueOf(spawnInstead));
					}
				}
	        }
	    }
	}
}
