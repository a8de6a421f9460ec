// Stand-in for Minecraft's player inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	/**
	 * Only the 36 main slots, unlike Minecraft, whose inventory also counts armour and offhand
	 * slots.
	 */
	private final ItemStack[] items = new ItemStack[36];

	public Inventory() {
		Arrays.fill(this.items, ItemStack.EMPTY);
	}

	public int getContainerSize() {
		return this.items.length;
	}

	public ItemStack getItem(int index) {
		return this.items[index];
	}

	public void setItem(int index, ItemStack stack) {
		this.items[index] = stack;
	}

	public boolean add(ItemStack stack) {
		for (ItemStack here : this.items) {
			if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
				int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
				here.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < this.items.length && !stack.isEmpty(); i++) {
			if (this.items[i].isEmpty()) {
				int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
				this.items[i] = stack.copyWithCount(moved);
				stack.shrink(moved);
			}
		}
		return stack.isEmpty();
	}

	public void setChanged() {
	}
}
