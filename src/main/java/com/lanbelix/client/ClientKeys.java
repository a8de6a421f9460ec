package com.lanbelix.client;

import com.lanbelix.LanbeLix;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class ClientKeys {
	private ClientKeys() {
	}

	/** The key mapping category of this mod. */
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
		Identifier.fromNamespaceAndPath(LanbeLix.MOD_ID, "category")
	);

	/**
	 * The default key is code 25; players can rebind it under CATEGORY.
	 */
	public static final KeyMapping QUICK_MOVE = new KeyMapping(
		"key.lanbelix.quick_move",
		25,
		CATEGORY
	);

	/** Whether the quick-move key is currently held; keyboard keys are read directly, anything else through the mapping. */
	public static boolean isHeld(Minecraft minecraft) {
		InputConstants.Key key = KeyMappingHelper.getBoundKeyOf(QUICK_MOVE);
		// Keyboard bindings are polled from the window directly. Unbound or non-keyboard bindings
		// fall back to the mapping's own isDown.
		if (key.getType() == InputConstants.Type.KEYBOARD && key != InputConstants.UNKNOWN) {
			return InputConstants.isKeyDown(key.getValue());
		}
		return QUICK_MOVE.isDown();
	}
}
