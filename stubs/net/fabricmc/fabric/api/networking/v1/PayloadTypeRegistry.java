// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry();

	private final Map<CustomPacketPayload.Type, StreamCodec> codecs = new HashMap<>();

	public static PayloadTypeRegistry serverboundPlay() {
		return SERVERBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		// A second codec for the same type replaces the first; Fabric throws instead.
		this.codecs.put(type, codec);
	}

	/** An unregistered type is an error. */
	public StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec(CustomPacketPayload.Type<?> type) {
		if (!this.codecs.containsKey(type)) {
			throw new IllegalArgumentException("unregistered payload type " + type.id());
		}
		return this.codecs.get(type);
	}
}
