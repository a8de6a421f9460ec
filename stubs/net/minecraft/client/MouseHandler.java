// Stand-in for Minecraft's mouse handler.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
	public double x;
	public double y;

	/**
	 * Ignores the window; Minecraft scales the position by it.
	 */
	public double getScaledXPos(Window window) {
		return this.x;
	}

	public double getScaledYPos(Window window) {
		return this.y;
	}
}
