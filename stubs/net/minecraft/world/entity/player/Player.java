// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Prediction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
	public AbstractContainerMenu containerMenu;
	private final Inventory inventory;
	private final Level level;
	private final Random random = new Random();

	protected Player(Level level, Inventory inventory, AbstractContainerMenu menu) {
		this.level = level;
		this.inventory = inventory;
		this.containerMenu = menu;
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	public Level level() {
		return this.level;
	}

	public BlockPos blockPosition() {
		// A fixed position, wherever the player is.
		return new BlockPos(0, 64, 0);
	}

	public Random getRandom() {
		return this.random;
	}

	public void drop(ItemStack stack, boolean randomly, Prediction prediction) {
		// Only records the stack in the level's list; no item entity is spawned.
		this.level.drops.add(stack);
	}
}
