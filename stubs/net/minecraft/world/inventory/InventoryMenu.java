// Stand-in for Minecraft's inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
	public InventoryMenu(Inventory inventory) {
		super(0);
		// Only inventory slots are added, unlike Minecraft, which adds crafting, armour and
		// offhand slots too.
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			this.addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
		}
	}
}
