// Stand-in for Minecraft's container menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	public final List<Slot> slots = new ArrayList<>();
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	protected void addSlot(Slot slot) {
		slot.index = this.slots.size();
		this.slots.add(slot);
	}

	public Slot getSlot(int index) {
		return this.slots.get(index);
	}

	public ItemStack getCarried() {
		return this.carried;
	}

	public void setCarried(ItemStack stack) {
		this.carried = stack;
	}

	/** Client and server share this menu. */
	public void broadcastChanges() {
	}
}
