// Stand-in for Minecraft's buffer codecs.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<RegistryFriendlyByteBuf, Integer> INT = new StreamCodec<>() {
		@Override
		public Integer decode(RegistryFriendlyByteBuf buffer) {
			return buffer.readInt();
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, Integer value) {
			buffer.writeInt(value);
		}
	};

	private ByteBufCodecs() {
	}
}
