package me.ixlaren.mobifier;

import java.util.HashMap;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class entityDamageHandler implements Listener {
	/**
	 * MOBS and Mobs must keep the same order and length, since one index serves both.
	 */
	public String[] MOBS = {"ENDERMAN", "PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", "GHAST", "MAGMA_CUBE", "SILVERFISH", "SLIME", "SPIDER", "ZOMBIE" };
	public String[] Mobs = {"Enderman", "Pig_Zombie", "Blaze", "Cave_Spider", "Ghast", "Magma_Cube", "Silverfish", "Slime", "Spider", "Zombie" };
	public int icount = 0;
	/**
	 * Maps are static and keyed by entity id, so they are shared by all instances; this class only
	 * adds or updates entries.
	 */
	public static HashMap<Integer, Integer> EntityidMap = new HashMap<Integer, Integer>();
	public static HashMap<Integer, Integer> VirtualHealth = new HashMap<Integer, Integer>();
	public static HashMap<Integer, Integer> DesiredHealth = new HashMap<Integer, Integer>();
	public static HashMap<Integer, Integer> ActualHealth = new HashMap<Integer, Integer>();
	public static HashMap<Integer, Integer> EventDamage = new HashMap<Integer, Integer>();
	public static HashMap<Integer, Boolean> ActualSkipOver = new HashMap<Integer, Boolean>();
	public static HashMap<Integer, Boolean> SkipOver = new HashMap<Integer, Boolean>();
	public static HashMap<Integer, Boolean> FinalSkipOver = new HashMap<Integer, Boolean>();
	
	@EventHandler
	public void onDamageEvent(EntityDamageEvent event) {
		Entity entity = event.getEntity();
		//IF ENTITY TYPE IS PLAYER
		if((entity instanceof Player) ){
			String world = event.getEntity().getWorld().getName();
			// The per-world flag is read unboxed, so each world needs a "naturalspawnoverride"
			// entry.
			boolean override = mobifier.BooleanMap.get(world+"naturalspawnoverride");
			if(override){
				//IF THE ENTITY EVENT CAUSE IS FROM ENTITY ATTACKING
				if (event.getCause() == DamageCause.ENTITY_ATTACK) {
					//CREATE A VARIABLE WITH THE TYPE OF ENTITY THAT HAD DAMAGED YET
					Entity attacker = ((EntityDamageByEntityEvent)event).getDamager();
					String worlds = attacker.getWorld().getName();
					// MagmaCube is tested before Slime because a magma cube is also a Slime and
					// would otherwise take the slime values.
					if (attacker instanceof MagmaCube) {
						// Only sizes 1, 2 and 4 or more get configured damage; size 3 keeps the
						// default damage.
						if(((MagmaCube)attacker).getSize() < 2){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEtinydamage");
							event.setDamage(damageAmount);
						}
						else if(((MagmaCube)attacker).getSize() == 2){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEsmalldamage");
							event.setDamage(damageAmount);
						}
						else if(((MagmaCube)attacker).getSize() >= 4){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEbigdamage");
							event.setDamage(damageAmount);
						}
					}
					else if (attacker instanceof Slime) {
						if(((Slime)attacker).getSize() < 2){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEtinydamage");
							event.setDamage(damageAmount);
						}
						else if(((Slime)attacker).getSize() == 2){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEsmalldamage");
							event.setDamage(damageAmount);
						}
						else if(((Slime)attacker).getSize() >= 4){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEbigdamage");
							event.setDamage(damageAmount);
						}
						}
					else if (attacker instanceof Wolf) {
						// Tamed is checked first, so a tamed wolf that is angry uses the dog
						// value.
						if(((Wolf)attacker).isTamed()){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalDOGdamage");
							event.setDamage(damageAmount);
						}
						else if(((Wolf)attacker).isAngry()){
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalWOLFdamage");
							event.setDamage(damageAmount);
						}
						}
					else{
						//MOBS and Mobs share the same order, icount is the index of the current mob
						for (String mob : Mobs){

							if (attacker.getType().getName().equals(mob)){
									// icount counts through Mobs, so it is the matching index into
									// MOBS. Example: "Ghast" sits at 4, giving key
									// "naturalGHASTdamage".
									int damageAmount = mobifier.IntegerMap.get(worlds + "natural" + MOBS[icount] + "damage");
									event.setDamage(damageAmount);
							}
							icount++;
						}
						// icount is an instance field and is reset so the next event starts at
						// index 0.
						icount = 0;
					}
				}

				//IF ENTITY EVENT CAUSE IS FROM PROJECTILE
				else if (event.getCause() == DamageCause.PROJECTILE) {
					//CREATE A VARIABLE WITH THE TYPE OF ENTITY TYPE THAT HAD DAMAGED
					Entity  attacker = ((EntityDamageByEntityEvent)event).getDamager();
					//CREATE A VARIABLE WITH THE TYPE OF ENTITY TYPE THAT THE PROJECTILE WAS SHOT FROM
					if(attacker instanceof Arrow){
						Entity  newattacker = ((Arrow)attacker).getShooter();
						// Only arrows shot by skeletons are changed; other arrows keep their
						// damage.
						if(newattacker instanceof Skeleton){
							attacker = newattacker;
							//SET THE EVENT DAMAGE TO THE DETAILS WITHIN THE CONFIG DEPENDING ON THE ENTITY TYPE
							String worlds = attacker.getWorld().getName();
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSKELETONdamage");
							event.setDamage(damageAmount);
							}
					}
					else if(attacker instanceof Fireball){
						Entity  newattacker = ((Fireball)attacker).getShooter();
						// Only fireballs shot by ghasts are changed.
						if(newattacker instanceof Ghast){
							attacker = newattacker;
							String worlds = attacker.getWorld().getName();
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalGHASTdamage");
							event.setDamage(damageAmount);
						}
					}
				}

				//IF THE ENTITY EVENT CAUSE IS FROM EXPLOSION
				else if (event.getCause() == DamageCause.ENTITY_EXPLOSION) {
					//CREATE A VARIABLE WITH THE TYPE OF ENTITY TYPE THAT HAD DAMAGED YET
					Entity  attacker = ((EntityDamageByEntityEvent)event).getDamager();
					//IF THE DAMAGER IS A CREEPER
					if((attacker instanceof Creeper)){
						//IF THE CREEPER IS NOT CHARGED
						if(!((Creeper)attacker).isPowered()){
							//SET THE EVENT DAMAGE TO THE DETAILS WITHIN THE CONFIG
							String worlds = attacker.getWorld().getName();
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalCREEPERdamage");
							event.setDamage(damageAmount);
						}
						//IF THE CREEPER IS CHARGED
						else if(((Creeper)attacker).isPowered()){
							//SET THE EVENT DAMAGE TO THE DETAILS WITHIN THE CONFIG
							String worlds = attacker.getWorld().getName();
							int damageAmount = mobifier.IntegerMap.get(worlds + "naturalCHARGED_CREEPERdamage");
							event.setDamage(damageAmount);
						}
					}
				}
			}
		}
		//ELSE IF THE ENTITY IS LIVING, NOT A PLAYER, NOT ONE OF THE EXCLUDED TYPES AND NOT HIT BY AN ENTITY EXPLOSION
		else if((entity instanceof LivingEntity) && ((entity instanceof Player) != true) && !(entity instanceof Creeper) && !(entity instanceof Ocelot) && !(entity instanceof MagmaCube) && !(entity instanceof Slime) && !(entity instanceof Wolf) && (entity instanceof Wolf)!= true && event.getCause() != DamageCause.ENTITY_EXPLOSION){
			
			String world = event.getEntity().getWorld().getName();
			boolean override = mobifier.BooleanMap.get(world + "naturalspawnoverride");
			// Only living entities reach this branch, so the cast holds.
			LivingEntity livingEntity = (LivingEntity)entity;
			//Errors are printed and the event is left as it is
			try{
				if(override){
					//If the entity id is not in skipover hashtable
					if(SkipOver.get(event.getEntity().getEntityId()) == null){
							//Put in the desired health for the entity
							DesiredHealth.put(event.getEntity().getEntityId(), mobifier.IntegerMap.get(world + "natural" + event.getEntityType() + "health"));
							//Put in the virtual health for the entity so it can display a real health system
							VirtualHealth.put(event.getEntity().getEntityId(), DesiredHealth.get(event.getEntity().getEntityId()));
							//Puts in entity id in hashtable so it can quickly grab th id from the container
							EntityidMap.put(event.getEntity().getEntityId(), event.getEntity().getEntityId());
							//If the configured health is above the max health and the entity has the same ID as its container
							if(DesiredHealth.get(event.getEntity().getEntityId()) > (livingEntity.getMaxHealth()) && ((event.getEntity().getEntityId() == EntityidMap.get(event.getEntity().getEntityId())))){
								//The desired health of the entity
								int i = DesiredHealth.get(event.getEntity().getEntityId());
								//Puts the virtualhealth
								VirtualHealth.put(event.getEntity().getEntityId(), i);
								//Puts the actual health which is set to the max of the mc default values
								ActualHealth.put(livingEntity.getEntityId(), livingEntity.getMaxHealth());
								//Sets the entity id to be skipped over as true
								SkipOver.put(event.getEntity().getEntityId(), true);
								//Sets the final res of the skip over boolean
								FinalSkipOver.put(event.getEntity().getEntityId(), false);
							}
							//If the configured health is not above the max health
							else if(DesiredHealth.get(event.getEntity().getEntityId()) <= (livingEntity.getMaxHealth()) && ((event.getEntity().getEntityId() == EntityidMap.get(event.getEntity().getEntityId())))){																								
											//If actualskipover is within the hash map and not false
										if(ActualSkipOver.get(livingEntity.getEntityId()) != null && (ActualSkipOver.get(livingEntity.getEntityId()) != false))
										{
										if(ActualSkipOver.get(livingEntity.getEntityId()) == true){	
										int ah = ActualHealth.get(livingEntity.getEntityId());			
										int ed = event.getDamage();
										//If the event damage is greater than or equal to the actual health
										if(ed >= ah)
											//Set the entity health to 0
											{
												// Damage equal to the max health kills the entity,
												// since its real health is kept at max.
												livingEntity.damage(livingEntity.getMaxHealth());
											} 
											//If the event damage is less than the actual health
										else if(ed < ah)
											{
												//Store the remaining actual health and keep the entity at full health
												ActualHealth.put(livingEntity.getEntityId(), ah - ed);
												livingEntity.setHealth(livingEntity.getMaxHealth());
											}
										}
									}
											else{
										int dh = DesiredHealth.get(livingEntity.getEntityId());			
										int ed = event.getDamage();
										//If the event damage is greater than or equal to the desired health
										if(ed >= dh)
											//Set the entity health to 0
											{
												livingEntity.damage(livingEntity.getMaxHealth());
											} 
											//If the event damage is less than desired health
										else if(ed < dh)
											{
												//Store the remaining actual health and keep the entity at full health
												ActualHealth.put(livingEntity.getEntityId(), dh - ed);
												livingEntity.setHealth(livingEntity.getMaxHealth());
												// Marks the entity so later hits subtract from
												// ActualHealth rather than starting again from
												// DesiredHealth.
												ActualSkipOver.put(livingEntity.getEntityId(), true);
											}
										}
										// Returning skips the SkipOver handling, which only
										// applies to entities with health above max.
										return;
								}	
							}	
					// A hit past the first half of the no-damage window is taken off VirtualHealth
					// and the event damage is set to 0, so the entity never loses real hearts
					// until its virtual pool runs out. Example: VirtualHealth 40, hit of 6 leaves
					// 34 stored and 0 applied.
					if(SkipOver.get(event.getEntity().getEntityId()) == (true) && (livingEntity.getNoDamageTicks() < (livingEntity.getMaximumNoDamageTicks()/2)) && event.getCause() != DamageCause.FIRE && event.getCause() != DamageCause.CONTACT && event.getCause() != DamageCause.LAVA){
					//Get the event damage for future comparison
					int ed = event.getDamage();
					//Get the virtual health for further comparison
					int vh = VirtualHealth.get(livingEntity.getEntityId());
					//If the event damage is higher than the virtual health
					if(ed >= vh){
						//If the event damage is higher or the same as the virtual health
						if(ed >= vh){
							//Damage the entity to the max of the default MC value										
							livingEntity.damage(livingEntity.getMaxHealth());
						}

						//If the event damage is less than the virtual health 
						else if (ed < vh)
						{
							//set the entitys hp to its virtual hp
							livingEntity.setHealth(vh);
						}
					}						
					//If the event damage is less than the virtual health
					else if (ed < vh)
					{
						//Change the virtual health after subtracting the event damage
						VirtualHealth.put(livingEntity.getEntityId(), vh - ed);
						//Change the event damage to 0
						event.setDamage(0);
					}
				}
								
				else if(SkipOver.get(event.getEntity().getEntityId()) == (true) 
						&& (livingEntity.getNoDamageTicks() > (livingEntity.getMaximumNoDamageTicks()/2))
						&& event.getCause() != DamageCause.FIRE && event.getCause() != DamageCause.CONTACT && event.getCause() != DamageCause.LAVA){
					//Deal 0 damage and cancel the event
					livingEntity.damage(0);
					event.setCancelled(true);
				}
								
				else{	if(SkipOver.get(event.getEntity().getEntityId()) == (true) && (livingEntity.getNoDamageTicks() < (livingEntity.getMaximumNoDamageTicks()/1.9))
					&& ((event.getCause() == DamageCause.FIRE) || event.getCause() == DamageCause.CONTACT || event.getCause() == DamageCause.LAVA)){
					//Get the event damage for future comparison
					int ed = event.getDamage();
					//Get the virtual health for further comparison
					int vh = VirtualHealth.get(livingEntity.getEntityId());
					//If the event damage is less than the virtual health
					if(ed < vh )
					{
						//If the event damage is less than the virtual health
						if(ed < vh)
						{
							//Change the virtual health after subtracting the event damage
							VirtualHealth.put(livingEntity.getEntityId(), vh - ed);
							//Keep the entity at full health
							livingEntity.setHealth(livingEntity.getMaxHealth());
						}
						// Returning keeps the full-health reset from being followed by any other
						// branch.
						return;
					}									
					//If the event damage is higher than the virtual health
					else if(ed >= vh){
						//If the event damage is higher or the same as the virtual health
						if(ed >= vh){
							//Damage the entity to the max of the default MC value										
							livingEntity.damage(livingEntity.getMaxHealth());
						}

						//If the event damage is less than the virtual health 
						else if (ed < vh)
						{
							//set the entitys hp to its virtual hp
							livingEntity.setHealth(vh);
						}
					}
				}}
				}
				} catch(Exception e){
				// Any failure is printed and the event keeps its original damage.
				e.printStackTrace();
				}
		}
		//IF NOT DAMAGE CREEPER, OCELOT, MAGMACUBE, SLIME, + WOLF FROM AN ENTITY EXPLOSION
		else if(((entity instanceof Creeper) != true) && ((entity instanceof Ocelot) != true)
				&& ((entity instanceof MagmaCube) != true) && ((entity instanceof Slime) != true) && ((entity instanceof Wolf) != true)
				&& event.getCause() == DamageCause.ENTITY_EXPLOSION && event.getCause() == DamageCause.ENTITY_EXPLOSION){
			// Explosion damage to these types is left untouched.
			return;
		}
	}
	private void handleDamageCreeper(Entity entity, EntityDamageEvent event) {
		if(((Creeper)entity).isPowered() != true){
			((Creeper)entity).isPowered();
		}
		}
	private void handleDamageMagmaCube() {}
	private void handleDamageOcelot() {}
	private void handleDamageSlime() {}
	private void handleDamageWolf() {}
}
