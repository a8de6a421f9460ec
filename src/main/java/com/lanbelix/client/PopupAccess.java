package com.lanbelix.client;

/**
 * Click hook added to container screens for the bundle popup.
 */
public interface PopupAccess {
	/**
	 * The lanbelix$ prefix keeps this from clashing with the screen's own methods.
	 */
	boolean lanbelix$handleClick(double mouseX, double mouseY, int button);
}
