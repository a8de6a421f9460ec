// Stand-in for Minecraft's input constants.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
	/** The SDL scancodes of the keys held down now. */
	public static final Set<Integer> HELD = new HashSet<>();
	public static final Key UNKNOWN = new Key(Type.KEYBOARD, -1);

	private InputConstants() {
	}

	public static boolean isKeyDown(int key) {
		return HELD.contains(key);
	}

	public enum Type {
		KEYBOARD, MOUSE
	}

	public record Key(Type type, int value) {
		public Type getType() {
			return this.type;
		}

		public int getValue() {
			return this.value;
		}
	}
}
