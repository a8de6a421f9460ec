// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	public int width;
	public int height;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		this.init();
	}

	protected void init() {
	}

	/**
	 * Returns just the item's registry path as one line, unlike Minecraft, which builds the
	 * stack's full tooltip.
	 */
	public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
		return List.of(Component.literal(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()));
	}
}
