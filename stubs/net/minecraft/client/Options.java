// Stand-in for Minecraft's options.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class Options {
	/**
	 * Only the drop key exists here; Minecraft's Options holds every setting.
	 */
	public final KeyMapping keyDrop = new KeyMapping(
		"key.drop", 20, KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "inventory"))
	);
}
