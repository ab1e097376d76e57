// Stand-in for the game server's API (not the real one): only what this project calls and the stand-in server needs.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	private final List<ItemStack> drops;
	private int droppedExp;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
		super(entity);
		this.drops = drops;
		this.droppedExp = droppedExp;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}
}
