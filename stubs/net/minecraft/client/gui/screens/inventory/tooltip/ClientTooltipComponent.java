// Stand-in for Minecraft's tooltip line.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record ClientTooltipComponent(String text) {
	public static ClientTooltipComponent create(String text) {
		return new ClientTooltipComponent(text);
	}

	/** No stand-in item has a tooltip image. */
	public static ClientTooltipComponent create(TooltipComponent image) {
		throw new IllegalArgumentException("Unknown TooltipComponent");
	}

	public int getHeight(Font font) {
		return 10;
	}
}
