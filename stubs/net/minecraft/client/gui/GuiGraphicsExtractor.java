// Stand-in for Minecraft's GUI draw list: paints into an image through the pose.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	public final BufferedImage image;
	private final Graphics2D graphics;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public GuiGraphicsExtractor(int width, int height) {
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		this.graphics = this.image.createGraphics();
		this.graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
	}

	public Matrix3x2fStack pose() {
		return this.pose;
	}

	private Vector2f at(int x, int y) {
		return this.pose.transformPosition(x, y, new Vector2f());
	}

	public void fill(int x1, int y1, int x2, int y2, int argb) {
		Vector2f a = this.at(x1, y1);
		Vector2f b = this.at(x2, y2);
		this.graphics.setColor(new Color(argb, true));
		this.graphics.fillRect(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)));
	}

	/** An item is a 16x16 square in a colour of its own. */
	public void item(Player entity, ItemStack stack, int x, int y, int seed) {
		// Ignores the player and the seed; Minecraft draws the item's model.
		int colour = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().hashCode() * 0x9E3779B1;
		this.fill(x, y, x + 16, y + 16, 0xFF000000 | colour);
	}

	/**
	 * The font and the shadow flag are ignored, unlike in Minecraft.
	 */
	public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
		Vector2f a = this.at(x, y);
		this.graphics.setColor(new Color(argb, true));
		this.graphics.drawString(text, a.x, a.y + 8);
	}

	/**
	 * Ignores the positioner and the background; Minecraft lets the positioner move the box from
	 * x, y to fit the screen.
	 */
	public void tooltip(Font font, List<ClientTooltipComponent> lines, int x, int y, DefaultTooltipPositioner positioner, Identifier background, boolean focused) {
		int width = lines.stream().mapToInt(line -> font.width(line.text())).max().orElse(0) + 6;
		int height = lines.stream().mapToInt(line -> line.getHeight(font)).sum() + 4;
		this.fill(x, y, x + width, y + height, 0xF0100010);
		for (ClientTooltipComponent line : lines) {
			this.text(font, line.text(), x + 3, y + 2, 0xFFFFFFFF, false);
			y += line.getHeight(font);
		}
	}

	/** Later draws already paint over earlier ones. */
	public void nextStratum() {
	}
}
