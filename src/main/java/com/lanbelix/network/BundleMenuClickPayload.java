/*
 * A record holding one bundle-menu click request as four ints. The codec writes and reads them in
 * field order. The ClickKind constructor stores the kind's ordinal, and kind() maps it back.
 */
package com.lanbelix.network;

import com.lanbelix.LanbeLix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Request to perform a bundle-menu click on the item in {@code slotIndex}.
 * {@code itemIndex} is the item to act on and {@code kindId} encodes a {@link ClickKind}.
 */
public record BundleMenuClickPayload(int containerId, int slotIndex, int itemIndex, int kindId) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<BundleMenuClickPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(LanbeLix.MOD_ID, "menu_click"));

	/**
	 * The getter order must match the canonical constructor's parameter order, or the fields
	 * decode into the wrong places.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, BundleMenuClickPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, BundleMenuClickPayload::containerId,
			ByteBufCodecs.INT, BundleMenuClickPayload::slotIndex,
			ByteBufCodecs.INT, BundleMenuClickPayload::itemIndex,
			ByteBufCodecs.INT, BundleMenuClickPayload::kindId,
			BundleMenuClickPayload::new
	);

	public BundleMenuClickPayload(int containerId, int slotIndex, int itemIndex, ClickKind kind) {
		// For example, RIGHT is stored as 1.
		this(containerId, slotIndex, itemIndex, kind.ordinal());
	}

	public ClickKind kind() {
		// An out-of-range id, such as 7 or -1, decodes as LEFT rather than throwing.
		return ClickKind.byId(this.kindId);
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
