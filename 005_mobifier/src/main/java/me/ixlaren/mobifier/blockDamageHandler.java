package me.ixlaren.mobifier;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Keeps the ender dragon from breaking blocks in a world whose
 * "Attributes.ENDER_DRAGON.Allow EnderDragon Grief" is false.
 */
public class blockDamageHandler implements Listener {
    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // Explosions by any other entity, creepers included, are never cancelled here.
        if (event.getEntityType() == EntityType.ENDER_DRAGON) {
            String world = event.getEntity().getWorld().getName();
            if (!mobifier.BooleanMap.get(world + "allowdragongrief")) {
                event.setCancelled(true);
            }
        }
    }
}
