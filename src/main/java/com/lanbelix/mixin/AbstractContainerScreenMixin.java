/*
 * Adds two features to container screens other than the creative screen: popups for bundles, and a
 * quick-move of the hovered item into a bundle. Popups live in one list in which index 0 is the
 * topmost popup. Click and key hooks give the popups the first chance at input, and they cancel
 * the normal screen handling when the input is used. The hover hook hides slots that lie under a
 * popup. The render hook prunes invalid popups, brings the hovered popup to the front and draws
 * the list. The init hook clears the list.
 */
package com.lanbelix.mixin;

import com.lanbelix.BundleLogic;
import com.lanbelix.client.BundlePopup;
import com.lanbelix.client.ClientKeys;
import com.lanbelix.client.PopupAccess;
import com.lanbelix.network.QuickMovePayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin<T extends AbstractContainerMenu> extends Screen implements PopupAccess {
	protected AbstractContainerScreenMixin(Component title) {
		super(title);
	}

	@Shadow protected Slot hoveredSlot;
	@Shadow @Final protected T menu;
	@Shadow protected int leftPos;
	@Shadow protected int topPos;
	@Shadow private boolean skipNextRelease;
	/**
	 * Ordered front to back: index 0 is drawn on top and checked first for clicks. The list is
	 * replaced on init, so popups do not outlive a screen rebuild.
	 */
	@Unique private List<BundlePopup> lanbelix$popups = new ArrayList<>();

	@Unique
	private boolean lanbelix$isCreative() {
		return ((Object) this) instanceof CreativeModeInventoryScreen;
	}

	@Override
	public boolean lanbelix$handleClick(double mouseX, double mouseY, int button) {
		if (lanbelix$popups.isEmpty()) {
			return false;
		}
		Iterator<BundlePopup> iter = lanbelix$popups.iterator();
		while (iter.hasNext()) {
			BundlePopup popup = iter.next();
			if (popup.isHoveringSlot((int)mouseX, (int)mouseY)) {
				// For example, a popup opened at 1000 ms and clicked at 1200 ms gives 200 < 250,
				// so the click is swallowed and the slot under the cursor is left alone.
				boolean isDouble = Util.getMillis() - popup.timeOpened < 250;
				if (isDouble) {
					// we hit a slot of a bundle popup. block any processing of the slot
					return true;
				} else {
					// Closes this popup. For any button other than 3 the loop goes on, and if
					// nothing else uses the click, the screen handles it as usual.
					iter.remove();
					if (button == 3) {
						// Marks the matching mouse release to be skipped, so the screen does not
						// act on the release of a click already used here.
						this.skipNextRelease = true;
						return true;
					}
				}
			} else {
				// inform the popup of our click, see what happens.
				if (popup.mouseClicked(mouseX, mouseY, button)) {
					iter.remove();
					// Moving the popup to the front changes the list directly. This is only sound
					// because the method returns at once and the iterator is not used again.
					lanbelix$popups.addFirst(popup);
					this.skipNextRelease = true;
					return true;
				}
			}
		}
		return false;
	}

	@Inject(method = "mouseClicked", cancellable = true, at = @At(value = "HEAD"))
	private void lanbelix$mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		// Popups see the click before anything else does.
		if (this.lanbelix$handleClick(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button())) {
			cir.setReturnValue(true);
			return;
		}
		if (this.hoveredSlot == null || this.lanbelix$isCreative()) {
			return;
		}
		// Button 1 with the ClientKeys key held tries a quick-move. The click is cancelled only
		// when a request was sent; otherwise the normal right-click goes ahead.
		if (mouseButtonEvent.button() == 1 && ClientKeys.isHeld(this.minecraft)) {
			if (lanbelix$quickMove()) {
				this.skipNextRelease = true;
				cir.setReturnValue(true);
			}
		} else if (mouseButtonEvent.button() == 3) {
			if (BundleLogic.isBundle(this.hoveredSlot.getItem())) {
				// Button 3 over a bundle opens a new popup in front. It gets the screen size and
				// the container offset so it can place itself.
				this.lanbelix$popups.addFirst(new BundlePopup(this.minecraft, this.width, this.height, this.leftPos, this.topPos, this.hoveredSlot));
				this.skipNextRelease = true;
				cir.setReturnValue(true);
			}
		}
	}

	/**
	 * Runs where keyPressed would check hotbar keys. Setting a return value skips that check and
	 * the rest of the method.
	 */
	@Inject(method = "keyPressed", cancellable = true, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;checkHotbarKeyPressed(Lnet/minecraft/client/input/KeyEvent;)Z"))
	private void lanbelix$keyPressed(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
		if (this.lanbelix$isCreative()) {
			return;
		}
		// let the drop key act on the item hovered in an open popup
		if (this.minecraft.options.keyDrop.matches(keyEvent) && !lanbelix$popups.isEmpty()) {
			// Key events carry no cursor position, so it is read from the mouse handler and scaled
			// to GUI coordinates.
			double mouseX = this.minecraft.mouseHandler.getScaledXPos(this.minecraft.getWindow());
			double mouseY = this.minecraft.mouseHandler.getScaledYPos(this.minecraft.getWindow());
			for (BundlePopup popup : lanbelix$popups) {
				if (popup.dropHovered(mouseX, mouseY)) {
					cir.setReturnValue(true);
					return;
				}
			}
		}
	}

	@Unique
	private boolean lanbelix$quickMove() {
		if (this.hoveredSlot == null || !this.hoveredSlot.hasItem()) {
			return false;
		}
		ItemStack stack = this.hoveredSlot.getItem();
		if (!BundleLogic.isBundle(stack)) {
			Inventory playerInv = this.minecraft.player.getInventory();
			boolean hasBundle = false;
			for (int i = 0; i < playerInv.getContainerSize(); ++i) {
				ItemStack otherStack = playerInv.getItem(i);
				// The != compares references, so the hovered stack itself is skipped even when it
				// sits in the player inventory.
				if (otherStack != stack && BundleLogic.isBundle(otherStack) && !BundleLogic.isFull(otherStack)) {
					hasBundle = true;
					break;
				}
			}
			if (!hasBundle) {
				return false;
			}
			ClientPlayNetworking.send(new QuickMovePayload(this.menu.containerId, this.hoveredSlot.index));
			return true;
		}
		return false;
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void lanbelix$init(CallbackInfo ci) {
		this.lanbelix$popups = new ArrayList<>();
	}

	@Inject(method = "isHovering(IIIIDD)Z", cancellable = true, at = @At("HEAD"))
	private void lanbelix$isHovering(int slotX, int slotY, int width, int height, double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
		for (BundlePopup popup : this.lanbelix$popups) {
			if (popup.isHovering((int)mouseX, (int)mouseY)) {
				cir.setReturnValue(false);
				return;
			}
		}
	}

	@Inject(method = "extractContents", at = @At(value = "INVOKE", target = "Lorg/joml/Matrix3x2fStack;popMatrix()Lorg/joml/Matrix3x2fStack;"))
	private void lanbelix$renderPopups(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		this.lanbelix$popups.removeIf(popup -> !popup.isValid());

		BundlePopup focusPopup = null;
		for (BundlePopup popup : this.lanbelix$popups) {
			// Only the first hovered popup in list order gets focus, which is the topmost one
			// under the cursor. All others lose focus.
			if (focusPopup == null && popup.isHovering(mouseX, mouseY)) {
				focusPopup = popup;
				popup.setFocus(true);
			} else {
				popup.setFocus(false);
			}
		}

		if (focusPopup != null) {
			this.lanbelix$popups.remove(focusPopup);
			// The focused popup moves to the front, so it is drawn on top and gets the next click
			// first.
			this.lanbelix$popups.addFirst(focusPopup);
		}

		// render back to front so the first popup ends up on top
		for (int idx = this.lanbelix$popups.size(); idx > 0; --idx) {
			// A new stratum before each popup layers it above the one drawn before it. With three
			// popups the order is index 2, then 1, then 0.
			guiGraphicsExtractor.nextStratum();
			this.lanbelix$popups.get(idx - 1).render(guiGraphicsExtractor, mouseX, mouseY);
		}
	}
}
