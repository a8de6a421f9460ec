// Stand-in for Minecraft's key mapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	public final InputConstants.Key key;

	/**
	 * Name and category are ignored; Minecraft keeps both for the controls screen.
	 */
	public KeyMapping(String name, int keyCode, Category category) {
		this.key = new InputConstants.Key(InputConstants.Type.KEYBOARD, keyCode);
	}

	public boolean isDown() {
		return InputConstants.isKeyDown(this.key.getValue());
	}

	public boolean matches(KeyEvent event) {
		return event.key() == this.key.getValue();
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
