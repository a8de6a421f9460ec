// Stand-in for Minecraft's key press, by SDL scancode.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
