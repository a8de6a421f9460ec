// Stand-in for Minecraft's data components.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
	public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>("bundle_contents");
	public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>("dyed_color");
	public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");

	private DataComponents() {
	}
}
