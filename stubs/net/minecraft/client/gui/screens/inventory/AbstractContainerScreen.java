// Stand-in for Minecraft's container screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected Slot hoveredSlot;
	protected final T menu;
	protected int leftPos;
	protected int topPos;
	private boolean skipNextRelease;

	protected AbstractContainerScreen(T menu, Component title) {
		super(title);
		this.menu = menu;
	}

	@Override
	protected void init() {
		this.leftPos = (this.width - 176) / 2;
		this.topPos = (this.height - 166) / 2;
	}

	/** A left click swaps a slot with the carried stack. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		Slot slot = this.slotAt(event.x(), event.y());
		if (slot == null || event.button() != 1) {
			return false;
		}
		ItemStack carried = this.menu.getCarried();
		this.menu.setCarried(slot.getItem());
		slot.set(carried);
		return true;
	}

	public boolean keyPressed(KeyEvent event) {
		// Only the hotbar check runs, unlike Minecraft, which first handles closing keys and then
		// pick and drop keys on the hovered slot.
		return this.checkHotbarKeyPressed(event);
	}

	/** The stand-in has no hotbar keys. */
	protected boolean checkHotbarKeyPressed(KeyEvent event) {
		return false;
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
		mouseX -= this.leftPos;
		mouseY -= this.topPos;
		return mouseX >= x - 1 && mouseX < x + width + 1 && mouseY >= y - 1 && mouseY < y + height + 1;
	}

	private Slot slotAt(double mouseX, double mouseY) {
		return this.menu.slots.stream().filter(slot -> this.isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)).findFirst().orElse(null);
	}

	public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.pose().pushMatrix();
		graphics.pose().translate(this.leftPos, this.topPos);
		graphics.fill(0, 0, 176, 166, 0xFFC6C6C6);
		this.hoveredSlot = this.slotAt(mouseX, mouseY);
		for (Slot slot : this.menu.slots) {
			graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, slot == this.hoveredSlot ? 0xFFFFFFFF : 0xFF8B8B8B);
			if (slot.hasItem()) {
				graphics.item(this.minecraft.player, slot.getItem(), slot.x, slot.y, slot.index);
			}
		}
		graphics.pose().popMatrix();
		if (!this.menu.getCarried().isEmpty()) {
			graphics.item(this.minecraft.player, this.menu.getCarried(), mouseX - 8, mouseY - 8, 0);
		}
	}
}
