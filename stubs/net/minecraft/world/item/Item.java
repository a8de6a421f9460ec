// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class Item {
	final int maxStackSize;
	final int maxDamage;
	final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public Item(int maxStackSize, int maxDamage) {
		this.maxStackSize = maxStackSize;
		this.maxDamage = maxDamage;
	}
}
