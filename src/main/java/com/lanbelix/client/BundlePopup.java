package com.lanbelix.client;

import com.lanbelix.BundleLogic;
import com.lanbelix.network.BundleMenuClickPayload;
import com.lanbelix.network.ClickKind;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import org.joml.Matrix3x2fStack;

/**
 * The expanded bundle grid shown while hovering over a bundle in an inventory, used to pick out
 * individual items.
 */
public class BundlePopup {
	/**
	 * Each cell is 18 px, a 16 px item plus a 1 px border on each side. PAD is the frame around
	 * the grid.
	 */
	private static final int CELL = 18;
	private static final int PAD = 4;

	private final Minecraft minecraft;
	public final Slot slot;
	public final long timeOpened;

	private final int slotX, slotY;
	private final int screenLeft, screenTop;
	/**
	 * Kept as doubles because vertical centering divides by 2.0; leftPos() and topPos() truncate
	 * when the values are used.
	 */
	private double leftPos, topPos;
	private boolean focused = false;

	private int rows, columns, size;
	private boolean hasSpace;

	public BundlePopup(Minecraft minecraft, int screenWidth, int screenHeight, int screenLeft, int screenTop, Slot slot) {
		this.minecraft = minecraft;
		this.slot = slot;
		this.screenLeft = screenLeft;
		this.screenTop = screenTop;

		this.slotX = screenLeft + slot.x;
		this.slotY = screenTop + slot.y;
		this.timeOpened = Util.getMillis();

		// open to the item's right, or its left if the popup won't fit, and vertically
		// centered on the item, clamped so the whole popup stays on screen
		this.leftPos = this.slotX + 16;
		this.topPos = this.slotY;

		// Rows and columns must be known before the width and height can place the popup.
		updateSize();

		// Example: slotY 100 with 2 rows gives a height of 44, so topPos is 100 + 8 - 22 = 86.
		this.topPos = this.slotY + 8 - getHeight() / 2.0;
		if (this.leftPos + getWidth() > screenWidth) {
			this.leftPos = this.slotX - getWidth() + 2;
		}

		this.leftPos = Math.max(0, this.leftPos);
		this.topPos = Math.max(0, Math.min(this.topPos, screenHeight - getHeight()));
	}

	/** The slot still holds a bundle (not dragged/shift-clicked away since opening). */
	public boolean isValid() {
		return BundleLogic.isBundle(slot.getItem());
	}

	private int leftPos() {
		return (int) leftPos;
	}

	private int topPos() {
		return (int) topPos;
	}

	private int getWidth() {
		return this.columns * CELL + PAD * 2;
	}

	private int getHeight() {
		return this.rows * CELL + PAD * 2;
	}

	/**
	 * cellCount includes one extra empty cell whenever the bundle has space. With rowsGrown
	 * starting at 1, the first overflow adds a row, the next adds a column, then two rows, then a
	 * column. For example, 9 cells give 5 columns by 2 rows; 0 or 1 cells give 1 by 1.
	 */
	private void updateSize() {
		ItemStack bundle = this.slot.getItem();
		this.size = BundleLogic.contents(bundle).size();
		this.hasSpace = !BundleLogic.isFull(bundle);

		int cellCount = this.size + (this.hasSpace ? 1 : 0);

		// start with up to four columns, then grow rows and columns in turn until every cell fits
		int rowsGrown = 1;
		int columns = Math.max(1, Math.min(cellCount, 4));
		int rows = 1;
		for (int i = columns; i <= cellCount; i++) {
			if (i > columns * rows) {
				if (rowsGrown == 2) {
					columns++;
					rowsGrown = 0;
				} else {
					rows++;
					rowsGrown++;
				}
			}
		}

		this.columns = columns;
		this.rows = rows;
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	public boolean isFocused() {
		return this.focused;
	}

	/** True over either the bundle slot or the popup itself. */
	public boolean isHovering(int mouseX, int mouseY) {
		return isHoveringSlot(mouseX, mouseY) || this.isHoveringMenu(mouseX, mouseY);
	}

	public boolean isHoveringSlot(int mouseX, int mouseY) {
		if (mouseX < slotX - 1) {
			return false;
		}

		// The hit box is inclusive, from slotX - 1 to slotX + 18 and from slotY - 1 to slotY + 16.
		return mouseY >= slotY - 1 && mouseY <= slotY + 16 && mouseX <= slotX + 18;
	}

	private boolean isHoveringMenu(double mouseX, double mouseY) {
		mouseX -= this.leftPos();
		mouseY -= this.topPos();

		if (mouseX < 0 || mouseY < 0) {
			return false;
		}

		return this.getWidth() > mouseX && this.getHeight() > mouseY;
	}

	/** The bundle-contents slot index under a screen position, or -1. Clamped into range so the empty-space slot still registers. */
	private int indexAt(double mouseX, double mouseY) {
		// Takes screen coordinates. Any cell at or past the last entry maps to size: with 3
		// entries, cell 5 returns 3.
		int rx = (int) (mouseX - this.leftPos());
		int ry = (int) (mouseY - this.topPos());
		for (int y = 0; y < this.rows; y++) {
			for (int x = 0; x < this.columns; x++) {
				int x1 = PAD + x * CELL;
				int y1 = PAD + y * CELL;
				if (rx >= x1 && ry >= y1 && rx < x1 + CELL && ry < y1 + CELL) {
					return Math.min(y * this.columns + x, this.size);
				}
			}
		}
		return -1;
	}

	/** Consumes any click over the popup, so it can't fall through to the menu beneath. */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (!isHoveringMenu(mouseX, mouseY)) {
			return false;
		}
		// only buttons 1 and 3 are sent to the server; other buttons are consumed without an action
		if (button == 1 || button == 3) {
			int index = indexAt(mouseX, mouseY);
			if (index >= 0) {
				this.send(index, getClickKind(button));
			}
		}
		return true;
	}

	/** Drops one item from the hovered cell. Returns whether a drop request was sent. */
	public boolean dropHovered(double mouseX, double mouseY) {
		if (!isHoveringMenu(mouseX, mouseY)) {
			return false;
		}
		// Cells that map to size have no item, so dropping there sends nothing.
		int index = indexAt(mouseX, mouseY);
		if (index >= 0 && index < this.size) {
			this.send(index, ClickKind.DROP);
			return true;
		}
		return false;
	}

	private ClickKind getClickKind(int button) {
		// left and right shift
		boolean shiftDown = InputConstants.isKeyDown(225) || InputConstants.isKeyDown(229);
		if (shiftDown) {
			return ClickKind.SHIFT;
		} else {
			return button == 3 ? ClickKind.RIGHT : ClickKind.LEFT;
		}
	}

	private void send(int index, ClickKind kind) {
		// The container id is read when the click is sent; the server ignores it if it no longer
		// matches the open menu.
		int containerId = this.minecraft.player.containerMenu.containerId;
		// slot.index is the menu slot index, matching menu.getSlot on the server.
		ClientPlayNetworking.send(new BundleMenuClickPayload(containerId, this.slot.index, index, kind));
	}

	/** Outlines the bundle slot when focused and draws the popup at its own position. */
	public void render(GuiGraphicsExtractor gui, int mouseX, int mouseY) {
		int color = bundleColor(this.slot.getItem());

		// outline the hovered bundle in its own color so the popup connects to it
		if (focused) {
			int c = 0xFF000000 | color;
			gui.fill(slot.x - 1, slot.y - 1, slot.x + CELL - 1, slot.y, c);
			gui.fill(slot.x - 1, slot.y + CELL - 2, slot.x + CELL - 1, slot.y + CELL - 1, c);
			gui.fill(slot.x - 1, slot.y, slot.x, slot.y + CELL - 2, c);
			gui.fill(slot.x + CELL - 2, slot.y, slot.x + CELL - 1, slot.y + CELL - 2, c);
		}

		// Drawing is relative to the screen's top-left corner, so the popup is shifted by its
		// offset from that corner.
		int xMove = this.leftPos() - this.screenLeft;
		int yMove = this.topPos() - this.screenTop;
		Matrix3x2fStack pose = gui.pose();
		pose.pushMatrix();
		pose.translate(xMove, yMove);
		this.renderBody(gui, mouseX - this.leftPos(), mouseY - this.topPos(), color);
		pose.popMatrix();
	}

	private void renderBody(GuiGraphicsExtractor gui, int mouseX, int mouseY, int color) {
		// Recomputed every frame so the grid follows contents changed by the server.
		updateSize();
		int w = this.getWidth();
		int h = this.getHeight();

		// a frame in the bundle's color, with lighter and darker edge lines mixed from it
		int frame = 0xFF000000 | color;
		int light = 0xFF000000 | mix(color, 0xFFFFFF, 0.35f);
		int dark  = 0xFF000000 | mix(color, 0x000000, 0.35f);

		// Two overlapping black fills leave the four corner pixels undrawn, giving rounded
		// corners.
		gui.fill(1, 0, w - 1, h, 0xFF000000);
		gui.fill(0, 1, w, h - 1, 0xFF000000);
		gui.fill(1, 1, w - 1, h - 1, frame);
		gui.fill(1, 1, w - 1, 2, light);
		gui.fill(1, 1, 2, h - 1, light);
		gui.fill(2, h - 2, w - 1, h - 1, dark);
		gui.fill(w - 2, 2, w - 1, h - 1, dark);

		// the bundle panel's own grid background (0xFFc6c6c6) so the cells read as normal slots
		gui.fill(PAD - 1, PAD - 1, w - PAD + 1, h - PAD + 1, 0xFFc6c6c6);

		List<ItemStack> stacks = BundleLogic.contents(this.slot.getItem());
		// indexAt expects screen coordinates, so the popup offset is added back.
		int hovered = this.focused ? this.indexAt(mouseX + this.leftPos(), mouseY + this.topPos()) : -1;
		Runnable tooltipDraw = null;

		Font font = this.minecraft.font;
		for (int y = 0; y < this.rows; y++) {
			for (int x = 0; x < this.columns; x++) {
				int i = y * this.columns + x;
				int cx = PAD + x * CELL;
				int cy = PAD + y * CELL;

				drawSlot(gui, cx, cy);

				if (i < stacks.size()) {
					ItemStack stack = stacks.get(i);
					int ix = cx + 1;
					int iy = cy + 1;
					// seed derived from the cell position
					gui.item(this.minecraft.player, stack, ix, iy, ix + iy * 256);
					renderDecorations(gui, font, stack, ix + 8, iy + 8);
					if (i == hovered) {
						List<Component> lines = Screen.getTooltipFromItem(minecraft, stack);
						Optional<ClientTooltipComponent> clientImage = stack.getTooltipImage().map(ClientTooltipComponent::create);
						// tooltip height: the image component plus the text lines
						int imageHeight = clientImage.map(c -> c.getHeight(font)).orElse(0);
						int linesSize = lines.size();
						// One line gives 12 px; three lines give 14 + 2 * 10 = 34 px.
						int linesHeight = linesSize < 2 ? 12 : 14 + (linesSize - 1) * 10;
						int height = imageHeight + linesHeight;

						List<ClientTooltipComponent> components = new ArrayList<>();
						for (Component line : lines) {
							components.add(ClientTooltipComponent.create(line.getVisualOrderText()));
						}
						// the image component goes right after the first line
						clientImage.ifPresent(c -> components.add(Math.min(1, components.size()), c));

						// positioned above the popup (origin is at leftPos, topPos)
						tooltipDraw = () -> gui.tooltip(
							font, components, -4, -height + 10,
							DefaultTooltipPositioner.INSTANCE, null, false
						);
					}
				}
			}
		}

		// translucent white over the hovered cell, like a normal slot
		if (hovered >= 0 && hovered < this.columns * this.rows) {
			int hx = PAD + (hovered % this.columns) * CELL + 1;
			int hy = PAD + (hovered / this.columns) * CELL + 1;
			gui.fill(hx, hy, hx + 16, hy + 16, 0x80FFFFFF);
		}

		// move to a new layer after all cells and counts are rendered
		if (tooltipDraw != null) {
			// The tooltip goes on a later stratum after every cell is drawn, so no cell or count
			// covers it.
			gui.nextStratum();
			tooltipDraw.run();
		}
	}

	private static void drawSlot(GuiGraphicsExtractor gui, int x, int y) {
		gui.fill(x, y, x + CELL, y + CELL, 0xFF8b8b8b);
		gui.fill(x, y, x + CELL - 1, y + 1, 0xFF373737);
		gui.fill(x, y, x + 1, y + CELL - 1, 0xFF373737);
		gui.fill(x + 1, y + CELL - 1, x + CELL, y + CELL, 0xFFFFFFFF);
		gui.fill(x + CELL - 1, y + 1, x + CELL, y + CELL, 0xFFFFFFFF);
	}

	/** Draws the stack count, or the durability bar for single items. */
	private static void renderDecorations(GuiGraphicsExtractor gui, Font font, ItemStack stack, int x, int y) {
		if (stack.isEmpty()) {
			return;
		}
		int count = stack.getCount();
		// counts above 999 are shortened to thousands
		if (count != 1) {
			// Integer division: 1500 shows as "1k". Empty stacks never reach this point.
			String text = count > 999 ? (count / 1000) + "k" : String.valueOf(count);
			gui.text(font, text, x + 9 - font.width(text), y + 1, 0xFFFFFFFF, true);
		} else if (stack.isBarVisible()) {
			// x and y are the cell's center, so the 13 px bar starts 6 px left of it.
			int barX = x - 6;
			int barY = y + 5;
			gui.fill(barX, barY, barX + 13, barY + 2, 0xFF000000);
			gui.fill(barX, barY, barX + stack.getBarWidth(), barY + 1, 0xFF000000 | stack.getBarColor());
		}
	}

	/** Colors of the dyed bundle variants, keyed by the dye name in the item id. */
	private static final Map<String, Integer> DYE_COLORS = Map.ofEntries(
		Map.entry("white",      0xF9FFFE), Map.entry("orange",     0xF9801D),
		Map.entry("magenta",    0xC74EBD), Map.entry("light_blue", 0x3AB3DA),
		Map.entry("yellow",     0xFED83D), Map.entry("lime",       0x80C71F),
		Map.entry("pink",       0xF38BAA), Map.entry("gray",       0x474F52),
		Map.entry("light_gray", 0x9D9D97), Map.entry("cyan",       0x169C9C),
		Map.entry("purple",     0x8932B8), Map.entry("blue",       0x3C44AA),
		Map.entry("brown",      0x835432), Map.entry("green",      0x5E7C16),
		Map.entry("red",        0xB02E26), Map.entry("black",      0x1D1D21)
	);

	/** The color used for undyed bundles. */
	private static final int DEFAULT_BUNDLE_COLOR = 0xA27040;

	private static int bundleColor(ItemStack stack) {
		DyedItemColor dyed = stack.get(DataComponents.DYED_COLOR);
		if (dyed != null) {
			// Alpha is dropped here; callers add full alpha themselves.
			return dyed.rgb() & 0xFFFFFF;
		}
		// Only the id path is used, so any namespace's "red_bundle" gets the red color. Unknown
		// names fall back to the default color.
		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		if (path.endsWith("_bundle")) {
			Integer color = DYE_COLORS.get(path.substring(0, path.length() - "_bundle".length()));
			if (color != null) {
				return color;
			}
		}
		return DEFAULT_BUNDLE_COLOR;
	}

	private static int mix(int rgb, int target, float amount) {
		// Linear per-channel blend, truncated. Example: red 0xA2 (162) toward white at 0.35 gives
		// 194.
		int r = (int) (((rgb >> 16) & 0xFF) * (1 - amount) + ((target >> 16) & 0xFF) * amount);
		int g = (int) (((rgb >> 8) & 0xFF) * (1 - amount) + ((target >> 8) & 0xFF) * amount);
		int b = (int) ((rgb & 0xFF) * (1 - amount) + (target & 0xFF) * amount);
		return (r << 16) | (g << 8) | b;
	}
}
