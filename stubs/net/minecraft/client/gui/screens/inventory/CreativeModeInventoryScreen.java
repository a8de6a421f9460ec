// Stand-in for Minecraft's creative inventory screen, over the player's inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
	/**
	 * Minecraft's creative screen builds its own item picker menu instead.
	 */
	public CreativeModeInventoryScreen(Player player) {
		super(player.containerMenu, Component.literal("Creative"));
	}
}
