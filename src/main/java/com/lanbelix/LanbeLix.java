/*
 * Registers the two serverbound payload types with their codecs, then attaches a receiver to each,
 * so that a bundle-popup click or a quick-move request from a client runs the matching BundleLogic
 * method on the server.
 */
package com.lanbelix;

import com.lanbelix.network.BundleMenuClickPayload;
import com.lanbelix.network.QuickMovePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class LanbeLix implements ModInitializer {
	public static final String MOD_ID = "lanbelix";

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.serverboundPlay().register(BundleMenuClickPayload.TYPE, BundleMenuClickPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(QuickMovePayload.TYPE, QuickMovePayload.CODEC);

		// The receiver schedules the work with execute, so menu and inventory changes run on the
		// server's main thread.
		ServerPlayNetworking.registerGlobalReceiver(BundleMenuClickPayload.TYPE, (payload, context) ->
			context.server().execute(() ->
				BundleLogic.handleMenuClick(
					context.player(),
					payload.containerId(),
					payload.slotIndex(),
					payload.itemIndex(),
					payload.kind()
				)
			)
		);
		ServerPlayNetworking.registerGlobalReceiver(QuickMovePayload.TYPE, (payload, context) ->
			context.server().execute(() ->
				BundleLogic.quickMoveToBundle(context.player(), payload.containerId(), payload.slotIndex())
			)
		);
	}
}
