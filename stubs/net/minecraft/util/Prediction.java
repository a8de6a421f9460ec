// Stand-in for Minecraft's Prediction.
package net.minecraft.util;

public enum Prediction {
	SERVER_ONLY
}
