package me.ixlaren.mobifier;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

//set the amount of damage applied for natural spawns by mob
public class entityDamageHandler implements Listener {
	
	/**
	 * Upper-case config keys, matched by index to Mobs below; the two arrays must keep the same
	 * order and length.
	 */
	public String[] MOBS = {"ENDERMAN", "PIG_ZOMBIE", "BLAZE", "CAVE_SPIDER", 
	"GHAST", "MAGMA_CUBE", "SILVERFISH", "SLIME", "SPIDER", "ZOMBIE"};
	
	
	/**
	 * Display names compared against the attacker's type name; position i here selects MOBS[i] for
	 * the config key.
	 */
	public String[] Mobs = {"Enderman", "Pig_Zombie", "Blaze", "Cave_Spider", 
	"Ghast", "Magma_Cube", "Silverfish", "Slime", "Spider", "Zombie"};
	
	/**
	 * Index into MOBS while scanning Mobs; reset to 0 after each scan so the next event starts
	 * from the first entry.
	 */
	public int icount = 0;
	
	//on living entity damaged
	@EventHandler
	public void onDamageEvent(final EntityDamageEvent event) 
	{
		Entity entity = event.getEntity();
		// Any exception here, including a failed cast or a missing map key unboxed to null, is
		// swallowed and leaves the event's damage unchanged.
		try
                {
		if(entity instanceof Player)
		{
			// Throws ClassCastException for damage with no entity source (fall, fire, etc.), so
			// such player damage is never altered.
			Entity attackerOverride = ((EntityDamageByEntityEvent) event).getDamager();
			String world = attackerOverride.getWorld().getName();
			// Keys are built as world name plus setting, e.g. "world" + "naturalspawnoverride"
			// gives "worldnaturalspawnoverride".
			boolean override = mobifier.BooleanMap.get(world + "naturalspawnoverride"); 
			
			if(override == true)
			{
			//if cause of damage was entity attack
			if(event.getCause() == DamageCause.ENTITY_ATTACK)
			{
				Entity attacker = ((EntityDamageByEntityEvent) event).getDamager();

				//get worldname
				String worlds;
				worlds = attacker.getWorld().getName();
				
				//if magma cube
				if(attacker instanceof MagmaCube)
				{
					//and magma cube is small
					if(((MagmaCube) attacker).getSize() < 2)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEtinydamage");
						event.setDamage(damageAmount);
					} else
					
					//if magma cube is medium
					if(((MagmaCube) attacker).getSize() == 2)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEsmalldamage");
						event.setDamage(damageAmount);
					} else
					
					//if magma cube is big
					if(((MagmaCube) attacker).getSize() >= 4)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalMAGMA_CUBEbigdamage");
						event.setDamage(damageAmount);
					}
				} else
				
				//if attacker is slime
				if(attacker instanceof Slime)
				{
					//and slime is small
					if(((Slime) attacker).getSize() < 2)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEtinydamage");
						event.setDamage(damageAmount);
					} else
					
					//if slime is medium
					if(((Slime) attacker).getSize() == 2)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEsmalldamage");
						event.setDamage(damageAmount);
					} else
					
					//if slime is big
					if(((Slime) attacker).getSize() >= 4)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSLIMEbigdamage");
						event.setDamage(damageAmount);
					}
				}else
				
				//if wolf
				if(attacker instanceof Wolf)
				{
					// Tamed is checked first, so a tamed wolf uses the DOG value even if it is
					// angry; a wolf that is neither tamed nor angry is left unchanged.
					if(((Wolf) attacker).isTamed() == true)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalDOGdamage");
						event.setDamage(damageAmount);
					} else
					
					if(((Wolf) attacker).isAngry() == true)
					{
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalWOLFdamage");
						event.setDamage(damageAmount);
					}
				} else
				 {

				//if entity is other mob
					for(String mob : Mobs)
					{
						if(attacker.getType().getName().equals(mob))
						{
							// icount equals the position of the matched name, giving e.g.
							// "worldnaturalZOMBIEdamage" for "Zombie".
							int damageAmount = mobifier.IntegerMap.get(worlds + "natural" + MOBS[icount] + "damage");
							event.setDamage(damageAmount);
						} else
						{icount ++;}
					}
					icount = 0;
				}
				

				
				
			} else
			
			//if cause of damage was a projectile
			if(event.getCause() == DamageCause.PROJECTILE)
			{
				Entity attacker = ((EntityDamageByEntityEvent) event).getDamager();
				
				//if damager is arrow
				if(attacker instanceof Arrow)
				{
					//if arrow was shot by skeleton
					Entity newattacker = ((Arrow) attacker).getShooter();
					// Only skeleton arrows are rescaled; arrows from players or other shooters
					// keep their damage.
					if(newattacker instanceof Skeleton)
					{
						//set arrow attacker to shooter
						attacker = newattacker;
						
						//get world
						String worlds;
						worlds = attacker.getWorld().getName();
						
						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalSKELETONdamage");
						event.setDamage(damageAmount);
					}
				} else
				//if damager is Fireball (Ghast Attack)
				if(attacker instanceof Fireball)
				{
					
					Entity newattacker = ((Fireball) attacker).getShooter();
					//if damager is Ghast
					if(newattacker instanceof Ghast)
					{
						//Set attacker to Ghast
						attacker = newattacker;
						
						String worlds;
						worlds = attacker.getWorld().getName();

						int damageAmount = mobifier.IntegerMap.get(worlds + "naturalGHASTdamage");
						event.setDamage(damageAmount);
					}
				}
				
			} else 
			
			//if cause of damage was explosion
			if(event.getCause() == DamageCause.ENTITY_EXPLOSION)
			{
				Entity attacker = ((EntityDamageByEntityEvent) event).getDamager();
				
				//if damager is creeper
				Creeper newattacker = (Creeper) attacker;
				// The cast above throws for any non-creeper explosion source, so those reach the
				// catch and keep their damage.
				if(newattacker instanceof Creeper && newattacker.isPowered() == false)
				{
					//get world, set attacker to creeper
					String worlds;
					attacker = newattacker;
					worlds = attacker.getWorld().getName();

					int damageAmount = mobifier.IntegerMap.get(worlds + "naturalCREEPERdamage");
					event.setDamage(damageAmount);
				} else
				
				//if damager is creeper(powered)
				if(newattacker.isPowered() == true)
				{
					//get world, set attacker to creeper
					String worlds;
					attacker = newattacker;
					worlds = attacker.getWorld().getName();

					int damageAmount = mobifier.IntegerMap.get(worlds + "naturalCHARGED_CREEPERdamage");
					event.setDamage(damageAmount);
				}
			} 
			}
		}
		} catch(Exception e) {}
	}
}
