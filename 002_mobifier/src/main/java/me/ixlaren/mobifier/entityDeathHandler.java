/*
 * Adjusts experience and item drops when a non-player mob dies, using per-world, per-mob settings
 * read from the static BooleanMap, IntegerMap and ListMap on the mobifier class. Every lookup key
 * is the world name, then a mob key, then a setting suffix such as "drops", "droppedxp",
 * "overridedroppedxp" or "overridedrops". The mob key is the entity type name for most mobs, while
 * ocelots, wolves and creepers get keys chosen by their tamed or powered state. Nothing changes
 * unless the world's "useattributes" flag is TRUE, and the handler only reads those maps, never
 * writes them.
 */
package me.ixlaren.mobifier;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Registered as a Bukkit listener; it has no fields, so all state comes from the shared maps and
 * the event itself.
 */
public class entityDeathHandler implements Listener{
	
	/**
	 * For a mob that passes the world and player checks, one branch below runs, picked by entity
	 * type and state. Each branch does the same two steps in order: adjust the XP, then walk the
	 * drop entries in list order, rolling each one separately.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event){
		
		Entity entity = event.getEntity();
		
		String w = event.getEntity().getWorld().getName();
		
		// A fresh Random per death; each drop entry gets its own roll, uniform in [0.0, 1.0).
		Random random = new Random();
		
		// Player deaths are skipped entirely, so no key lookups happen for them.
		if(!(entity instanceof Player)){
			
			// This flag is keyed by world name alone, e.g. "worlduseattributes"; a missing key
			// gives null, which is not Boolean.TRUE, so the whole world is skipped.
			if(mobifier.BooleanMap.get(w + "useattributes") == Boolean.TRUE){
		
				// Wolves, ocelots and creepers are kept out of the general branch because their
				// keys depend on tamed or powered state and are built by the blocks below.
				if(!(entity instanceof Wolf) && !(entity instanceof Ocelot) && !(entity instanceof Creeper)){
					
					String world = event.getEntity().getWorld().getName();	
					// The enum constant name of the type, so a zombie dying in world "world" reads
					// keys like "worldZOMBIEdrops" and "worldZOMBIEdroppedxp".
					String entType = String.valueOf(event.getEntity().getType());

					List<String> dropData = mobifier.ListMap.get(world + entType + "drops");
					
					// With the flag TRUE the event XP is replaced; with FALSE the configured
					// amount is added, e.g. event XP 5 plus droppedxp 3 gives 8; with no flag the
					// XP is left unchanged.
					if(mobifier.BooleanMap.get(world + entType + "overridedroppedxp") == Boolean.TRUE){												
						
						// The Integer from the map is unboxed, so a droppedxp entry must exist
						// whenever the override flag is set, or this throws.
						event.setDroppedExp(mobifier.IntegerMap.get(world + entType + "droppedxp"));
						
					} else if(mobifier.BooleanMap.get(world + entType + "overridedroppedxp") == Boolean.FALSE){
						
						event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + entType + "droppedxp"));
						
					}
										
					// The list is not null-checked, so a mob type needs a drops list whenever
					// useattributes is on; otherwise this throws after the XP step has already
					// run.
					for (String s : dropData) {				
						
						// Entries equal to the template string are skipped, so it can sit in the
						// list without being parsed.
						if (!s.equals("item:damage:count:chance")) {									
						
							// Fields are material, damage, count and chance percent; e.g.
							// "BONE:0:2:25" gives a 25% chance of two bones with damage 0. Fewer
							// than four fields, an unknown Material name or a non-numeric field
							// throws and stops the remaining entries.
							String[] drop = s.split("\\:");									
							// Override mode: either outcome of the roll empties the vanilla drop
							// list. If the list holds only the template line, nothing is cleared
							// and vanilla drops remain even with override on.
							if (mobifier.BooleanMap.get(world + entType + "overridedrops") == Boolean.TRUE) {
								
								// Scaled by 100 below to compare against a percent: a roll of 0.3
								// becomes 30.0, which passes a chance of 30 or more but fails 25.
								// A chance of 100 always passes because rolls stay below 1.0.
								Double randomOutcome = random.nextDouble();
								
								Double Chance = Double.valueOf(drop[3]);
								
								if ((randomOutcome * 100) <= Chance) {
			
									// ItemStack takes type, amount and damage, filled from fields
									// 0, 2 and 1 in that order.
									ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
			
									event.getDrops().clear();		

									// The won item is spawned in the world at the mob's eye
									// location rather than added to the drop list, so the clear()
									// run by later entries cannot remove it.
									event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);
									
								} else if((randomOutcome * 100) >= Chance) {
									
									// A failed roll still clears, so in override mode no vanilla
									// drop survives once an entry has been processed, even if
									// every roll fails.
									event.getDrops().clear();	
									
								}
								
							} else if (mobifier.BooleanMap.get(world + entType + "overridedrops") == Boolean.FALSE) {
								
								// Additive mode: each winning entry is appended to the event's
								// drop list next to the vanilla drops, and since each entry rolls
								// on its own, several can drop from one death.
								Double randomOutcome = random.nextDouble();
								
								Double Chance = Double.valueOf(drop[3]);
								
								if ((randomOutcome * 100) <= Chance) {
								
									ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																						
									event.getDrops().add(itemsToDrop);
									
								}								
								
							}
						
						}
					
					}
					
				}
				
				// Ocelots read keys with the fixed prefix CAT when tamed and OCELOT when not; both
				// paths follow the same XP and drop rules as the general branch.
				if(entity instanceof Ocelot){ //Check to see if the entity that died is an ocelot.
					
					if(((Ocelot) entity).isTamed()){ //Check to see if the entity that died is tamed.
						
						String world = event.getEntity().getWorld().getName();
						
						// The key uses the word CAT, not an entity type name, e.g.
						// "worldCATdrops"; this list must exist when useattributes is on, as in
						// the general branch.
						List<String> dropData = mobifier.ListMap.get(world + "CATdrops");
						
						// Same replace-or-add XP rule as the general branch; CATdroppedxp must
						// exist whenever this flag is set.
						if(mobifier.BooleanMap.get(world + "CAToverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "CATdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "CAToverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "CATdroppedxp"));
							
						}
										
						for (String s : dropData) {				
							
							// The template line is skipped here too; each other entry must have
							// all four fields.
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								if (mobifier.BooleanMap.get(world + "CAToverridedrops") == Boolean.TRUE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
				
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
				
										event.getDrops().clear();				
										// Spawned directly for the same reason as in the general
										// branch: a list entry would be wiped by the clear() of
										// later entries.
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);		
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();	
										
									}							
	
									
								} else if (mobifier.BooleanMap.get(world + "CAToverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																							
										// Added alongside vanilla drops, so tamed ocelots keep
										// their normal loot when CAToverridedrops is FALSE.
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}					
						
					} else if(!((Ocelot) entity).isTamed()){ //If the ocelot is not tamed then continue to the code below.
						
						String world = event.getEntity().getWorld().getName();														
						
						// Untamed ocelots use the prefix OCELOT, matching the key form the general
						// branch would build from the type name.
						List<String> dropData = mobifier.ListMap.get(world + "OCELOTdrops");											
						
						// Xp configuration																									
						if(mobifier.BooleanMap.get(world + "OCELOToverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "OCELOTdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "OCELOToverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "OCELOTdroppedxp"));
							
						}
						// Xp configuration
												
						for (String s : dropData) {				
							
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								// Override rules match the general branch: every processed entry
								// empties the vanilla drop list, and a won item is spawned in the
								// world.
								if (mobifier.BooleanMap.get(world + "OCELOToverridedrops") == Boolean.TRUE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
				
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
				
										event.getDrops().clear();				
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);
										
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();	
										
									}	
									
								} else if (mobifier.BooleanMap.get(world + "OCELOToverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																							
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}							
						
					}		
					
				}
				
				// Wolves split on tameness into the DOG and WOLF key prefixes.
				if(entity instanceof Wolf){ //Check to see if the entity that died is a wolf.
					
					if(((Wolf) entity).isTamed()){ //Check to see if the entity that died is tamed.
						
						String world = event.getEntity().getWorld().getName();
											
						// Tamed wolves read "DOG" keys, e.g. "worldDOGdrops", so they can be
						// configured apart from wild wolves.
						List<String> dropData = mobifier.ListMap.get(world + "DOGdrops");
										
						
						// DOGdroppedxp must exist whenever this flag is set, since the Integer is
						// unboxed.
						if(mobifier.BooleanMap.get(world + "DOGoverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "DOGdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "DOGoverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "DOGdroppedxp"));
							
						}
										
						for (String s : dropData) {				
							
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								if (mobifier.BooleanMap.get(world + "DOGoverridedrops") == Boolean.TRUE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
				
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
				
										event.getDrops().clear();				
										// The eye location places the spawned item near the wolf's
										// head height rather than at its feet.
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);										
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();	
										
									}
										
								} else if (mobifier.BooleanMap.get(world + "DOGoverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																							
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}					
						
					} else if(!((Wolf) entity).isTamed()){ //If the wolf is not tamed then continue to the code below.
						
						String world = event.getEntity().getWorld().getName();							
						
						// Untamed wolves use the WOLF prefix, the same name the entity type gives.
						List<String> dropData = mobifier.ListMap.get(world + "WOLFdrops");															
						
						// Xp configuration																							
						if(mobifier.BooleanMap.get(world + "WOLFoverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "WOLFdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "WOLFoverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "WOLFdroppedxp"));
							
						}
						// Xp configuration
												
						for (String s : dropData) {				
							
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								// Both roll outcomes clear the vanilla drops in override mode, as
								// in the other branches.
								if (mobifier.BooleanMap.get(world + "WOLFoverridedrops") == Boolean.TRUE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
				
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
				
										event.getDrops().clear();				
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);	
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();
										
									}
									
								} else if (mobifier.BooleanMap.get(world + "WOLFoverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																							
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}					
						
					}
					
				}
				
				// Creepers split on isPowered into the CHARGED_CREEPER and CREEPER key prefixes.
				if(entity instanceof Creeper){ //Check to see if the entity that died is a creeper.
					
					if(((Creeper) entity).isPowered()){ //Check to see if the entity that died is powered.
						
						String world = event.getEntity().getWorld().getName();							
						
						// Powered creepers read keys like "worldCHARGED_CREEPERdrops", kept apart
						// from ordinary creepers.
						List<String> dropData = mobifier.ListMap.get(world + "CHARGED_CREEPERdrops");										
						
						// Replace-or-add XP rule as above, using CHARGED_CREEPERdroppedxp.
						if(mobifier.BooleanMap.get(world + "CHARGED_CREEPERoverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "CHARGED_CREEPERdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "CHARGED_CREEPERoverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "CHARGED_CREEPERdroppedxp"));
							
						}
										
						for (String s : dropData) {				
							
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								if (mobifier.BooleanMap.get(world + "CHARGED_CREEPERoverridedrops") == Boolean.TRUE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
										
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
										
										// Clearing before spawning means only items spawned by
										// this handler remain from a powered creeper once any
										// override entry wins.
										event.getDrops().clear();	
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);		
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();	
										
									}
									
								} else if (mobifier.BooleanMap.get(world + "CHARGED_CREEPERoverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
																							
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}			
						
					} else if(!((Creeper) entity).isPowered()){ //If the creeper is not powered then continue to the code below.
						
						String world = event.getEntity().getWorld().getName();	
											
						// Unpowered creepers use the CREEPER prefix, the same name the entity type
						// gives.
						List<String> dropData = mobifier.ListMap.get(world + "CREEPERdrops");
													
						// Xp configuration																									
						if(mobifier.BooleanMap.get(world + "CREEPERoverridedroppedxp") == Boolean.TRUE){												
							
							event.setDroppedExp(mobifier.IntegerMap.get(world + "CREEPERdroppedxp"));
							
						} else if(mobifier.BooleanMap.get(world + "CREEPERoverridedroppedxp") == Boolean.FALSE){
							
							event.setDroppedExp(event.getDroppedExp() + mobifier.IntegerMap.get(world + "CREEPERdroppedxp"));
							
						}
						// Xp configuration
												
						for (String s : dropData) {				
							
							if (!s.equals("item:damage:count:chance")) {									
							
								String[] drop = s.split("\\:");									
								// Override mode for unpowered creepers: vanilla drops are cleared
								// per entry, and won items are spawned at the eye location.
								if (mobifier.BooleanMap.get(world + "CREEPERoverridedrops") == Boolean.TRUE) {									
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
										
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
									
										event.getDrops().clear();				
										event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), itemsToDrop);		
										
									} else if((randomOutcome * 100) >= Chance) {
										
										event.getDrops().clear();	
										
									}
									
								} else if (mobifier.BooleanMap.get(world + "CREEPERoverridedrops") == Boolean.FALSE) {
									
									Double randomOutcome = random.nextDouble();
									
									Double Chance = Double.valueOf(drop[3]);
									
									if ((randomOutcome * 100) <= Chance) {
									
										ItemStack itemsToDrop = new ItemStack(Material.valueOf(drop[0]), Integer.valueOf(drop[2]), Short.valueOf(drop[1]));
										
										// Appended to the drop list, so vanilla creeper drops stay
										// in additive mode.
										event.getDrops().add(itemsToDrop);
										
									}
									
								}
							
							}
						
						}					
						
					}
					
				}

			}		
			
		}
		
	}	

}
