// Stand-in for Minecraft's client-side player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	public LocalPlayer(Level level, Inventory inventory, AbstractContainerMenu menu) {
		super(level, inventory, menu);
	}
}
