// Stand-in for Minecraft's item stack template.
package net.minecraft.world.item;

public record ItemStackTemplate(ItemStack stack) {
	public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
		return new ItemStackTemplate(stack.copy());
	}

	public ItemStack create() {
		return this.stack.copy();
	}
}
