// Stand-in for Minecraft's packet buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
	/**
	 * Capacity is fixed at 256 bytes, unlike Netty buffers, which grow.
	 */
	private final ByteBuffer data = ByteBuffer.allocate(256);
	private int readerIndex;

	public void writeInt(int value) {
		this.data.putInt(value);
	}

	public int readInt() {
		if (this.readerIndex + 4 > this.data.position()) {
			throw new IndexOutOfBoundsException("read past the written bytes");
		}
		int value = this.data.getInt(this.readerIndex);
		this.readerIndex += 4;
		return value;
	}
}
