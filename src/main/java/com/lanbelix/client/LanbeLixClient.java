/*
 * Registers the quick-move key mapping during client initialization, so that ClientKeys.isHeld can
 * read its binding.
 */
package com.lanbelix.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

public class LanbeLixClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		KeyMappingHelper.registerKeyMapping(ClientKeys.QUICK_MOVE);
	}
}
