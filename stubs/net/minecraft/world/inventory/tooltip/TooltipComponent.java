// Stand-in for Minecraft's tooltip image.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
