// Stand-in for Minecraft's items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.BundleContents;

public final class Items {
	public static final Registry<Item> REGISTRY = new Registry<>();
	public static final Item BUNDLE = bundle("bundle");
	public static final Item RED_BUNDLE = bundle("red_bundle");
	public static final Item DIAMOND = REGISTRY.register("diamond", new Item(64, 0));
	public static final Item ENDER_PEARL = REGISTRY.register("ender_pearl", new Item(16, 0));
	public static final Item IRON_PICKAXE = REGISTRY.register("iron_pickaxe", new Item(1, 250));

	private Items() {
	}

	private static Item bundle(String id) {
		Item item = new Item(1, 0);
		item.components.put(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
		return REGISTRY.register(id, item);
	}
}
