// Stand-in for Minecraft's font.
package net.minecraft.client.gui;

public class Font {
	/**
	 * Every character is six pixels wide.
	 */
	public int width(String text) {
		return text.length() * 6;
	}
}
