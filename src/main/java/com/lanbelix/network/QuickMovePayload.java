/*
 * A record holding a request to quick-move the item at a slot into a bundle. TYPE names the
 * channel under the mod's namespace. CODEC writes containerId and then slotIndex as ints.
 */
package com.lanbelix.network;

import com.lanbelix.LanbeLix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server request to quick-move the item in {@code slotIndex} into a bundle. */
public record QuickMovePayload(int containerId, int slotIndex) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<QuickMovePayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(LanbeLix.MOD_ID, "quick_move"));

	/**
	 * Decoding reads the two ints back in this same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, QuickMovePayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, QuickMovePayload::containerId,
			ByteBufCodecs.INT, QuickMovePayload::slotIndex,
			QuickMovePayload::new
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
