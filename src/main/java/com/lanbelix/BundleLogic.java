package com.lanbelix;

import com.lanbelix.network.ClickKind;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;

/** Server-side logic for reading and changing a bundle item's contents. */
public final class BundleLogic {
	private BundleLogic() {
	}

	/**
	 * A stack counts as a bundle only when it is non-empty and carries the bundle-contents
	 * component; the item type itself is not checked.
	 */
	public static boolean isBundle(ItemStack stack) {
		return !stack.isEmpty() && stack.get(DataComponents.BUNDLE_CONTENTS) != null;
	}

	/**
	 * Returns a new, editable list of copies, empty when there is no bundle data. Edits reach the
	 * bundle only when a new component is written back.
	 */
	public static List<ItemStack> contents(ItemStack bundle) {
		BundleContents data = bundle.get(DataComponents.BUNDLE_CONTENTS);
		return data == null
			? new ArrayList<>()
			: data.itemCopies().collect(Collectors.toCollection(ArrayList::new));
	}

	/** True if the bundle can't fit any additional weight (full occupancy is at least one bundle). */
	public static boolean isFull(ItemStack bundle) {
		BundleContents data = bundle.get(DataComponents.BUNDLE_CONTENTS);
		// No bundle data means not full. A weight that fails to resolve counts as full, so the
		// popup then offers no empty-space cell.
		return data != null && data.weight().result().map(BundleLogic::isOneOrMore).orElse(true);
	}

	/** Reads the weight fraction through its "num/den" string form; true when it is at least one. */
	private static boolean isOneOrMore(Object fraction) {
		// For example, "3/4" is not full, "1/1" is full, and a lone "2" is read over 1. A zero
		// denominator gives false; unparsable text gives true.
		String[] parts = fraction.toString().trim().split("/");
		try {
			long num = Long.parseLong(parts[0].trim());
			long den = parts.length > 1 ? Long.parseLong(parts[1].trim()) : 1;
			return den != 0 && num >= den;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Inserts up to {@code maxAmount} items of {@code stack} into {@code bundle}, leaving {@code stack}
	 * itself untouched. Returns how many were actually inserted (the bundle consumes as much as fits).
	 */
	public static int insert(ItemStack bundle, ItemStack stack, int maxAmount) {
		BundleContents data = bundle.get(DataComponents.BUNDLE_CONTENTS);
		if (data == null || stack.isEmpty() || maxAmount <= 0) {
			return 0;
		}
		// Works on a copy so the caller decides how to shrink its own stack. tryInsert lowers the
		// copy's count by what fit, and the difference is the inserted amount.
		ItemStack attempt = stack.copyWithCount(Math.min(maxAmount, stack.getCount()));
		int before = attempt.getCount();
		BundleContents.Mutable builder = data.asMutable();
		builder.tryInsert(attempt);
		int inserted = before - attempt.getCount();
		// The component is only rewritten when something actually went in.
		if (inserted > 0) {
			bundle.set(DataComponents.BUNDLE_CONTENTS, builder.toImmutable());
		}
		return inserted;
	}

	/** Removes up to {@code amount} items from the stack at {@code index} in the bundle. */
	public static ItemStack removeAt(ItemStack bundle, int index, int amount) {
		// Works on copies and then rebuilds the whole component. Taking a full entry removes it,
		// which shifts every later index down by one.
		List<ItemStack> list = contents(bundle);
		if (index < 0 || index >= list.size() || amount <= 0) {
			return ItemStack.EMPTY;
		}
		ItemStack target = list.get(index);
		int take = Math.min(amount, target.getCount());
		ItemStack removed = target.copyWithCount(take);
		if (take >= target.getCount()) {
			list.remove(index);
		} else {
			// take is below the count here, so the remainder is at least one and fromNonEmptyStack
			// never sees an empty stack.
			list.set(index, target.copyWithCount(target.getCount() - take));
		}
		bundle.set(
			DataComponents.BUNDLE_CONTENTS,
			new BundleContents(list.stream().map(ItemStackTemplate::fromNonEmptyStack).toList())
		);
		return removed;
	}

	private static int countAt(ItemStack bundle, int index) {
		List<ItemStack> list = contents(bundle);
		return index >= 0 && index < list.size() ? list.get(index).getCount() : 0;
	}

	/** Vanilla bundle-insert sound with a small pitch jitter. */
	private static void playInsert(ServerPlayer player) {
		player.level().playSound(
			null, player.blockPosition(), SoundEvents.BUNDLE_INSERT,
			SoundSource.PLAYERS, 0.8F, 0.8F + player.getRandom().nextFloat() * 0.4F
		);
	}

	/** Vanilla bundle-remove sound, with the same pitch jitter as {@link #playInsert}. */
	private static void playRemove(ServerPlayer player) {
		player.level().playSound(
			null, player.blockPosition(), SoundEvents.BUNDLE_REMOVE_ONE,
			SoundSource.PLAYERS, 0.8F, 0.8F + player.getRandom().nextFloat() * 0.4F
		);
	}

	/**
	 * Runs on the server thread with indices sent by the client, so each one is checked again
	 * here. itemIndex may equal the entry count (the empty-space cell). In that case onItem is
	 * false and only inserting the carried stack can happen.
	 */
	public static void handleMenuClick(ServerPlayer player, int containerId, int slotIndex, int itemIndex, ClickKind kind) {
		AbstractContainerMenu menu = player.containerMenu;
		// validate the menu is the one the client thinks it's in and the slot is a modifiable bundle
		if (menu.containerId != containerId || slotIndex < 0 || slotIndex >= menu.slots.size()) {
			return;
		}
		Slot slot = menu.getSlot(slotIndex);
		ItemStack bundle = slot.getItem();
		if (!isBundle(bundle) || !slot.allowModification(player)) {
			return;
		}

		int size = contents(bundle).size();
		boolean onItem = itemIndex >= 0 && itemIndex < size;
		ItemStack carried = menu.getCarried();
		boolean changed = false;

		if (kind == ClickKind.DROP) {
			// pop exactly one item straight out, keeping the rest of the stack intact
			if (onItem) {
				ItemStack one = removeAt(bundle, itemIndex, 1);
				if (!one.isEmpty()) {
					player.drop(one, false, Prediction.SERVER_ONLY);
					playRemove(player);
					changed = true;
				}
			}
		} else if (kind == ClickKind.SHIFT) {
			// shift+click items from the bundle into the player's inventory;
			// anything that doesn't fit goes right back into the bundle
			if (onItem) {
				// Takes the whole entry, then offers it to the inventory. Inventory.add shrinks
				// the stack it is given, so whatever is left in rest goes back into the bundle.
				ItemStack moved = removeAt(bundle, itemIndex, Integer.MAX_VALUE);
				if (!moved.isEmpty()) {
					ItemStack rest = moved.copy();
					player.getInventory().add(rest);
					if (!rest.isEmpty()) {
						insert(bundle, rest, rest.getCount());
					}
					playRemove(player);
					changed = true;
				}
			}
		} else if (!carried.isEmpty()) {
			// RIGHT inserts one item and LEFT offers the whole carried stack. insert leaves
			// carried unchanged, so it is shrunk here by the accepted count.
			int amount = kind == ClickKind.RIGHT ? 1 : carried.getCount();
			int inserted = insert(bundle, carried, amount);
			if (inserted > 0) {
				carried.shrink(inserted);
				menu.setCarried(carried.isEmpty() ? ItemStack.EMPTY : carried);
				playInsert(player);
				changed = true;
			}
		} else if (onItem) {
			int count = countAt(bundle, itemIndex);
			// RIGHT takes half rounded up: 5 gives 3, 1 gives 1. LEFT takes the whole entry.
			int amount = kind == ClickKind.RIGHT ? (count + 1) / 2 : count;
			ItemStack removed = removeAt(bundle, itemIndex, amount);
			if (!removed.isEmpty()) {
				menu.setCarried(removed);
				playRemove(player);
				changed = true;
			}
		}

		// The slot is marked and the menu synced only when something moved, so a rejected click
		// sends nothing back.
		if (changed) {
			slot.setChanged();
			menu.broadcastChanges();
		}
	}

	/**
	 * Moves the stack in the given menu slot into the bundles in the player's inventory.
	 */
	public static void quickMoveToBundle(ServerPlayer player, int containerId, int slotIndex) {
		AbstractContainerMenu menu = player.containerMenu;
		if (menu.containerId != containerId || slotIndex < 0 || slotIndex >= menu.slots.size()) {
			return;
		}
		Slot source = menu.getSlot(slotIndex);
		ItemStack stack = source.getItem();
		// don't move bundles themselves, and skip empty or locked slots
		if (stack.isEmpty() || isBundle(stack) || !source.mayPickup(player) || !source.mayPlace(stack)) {
			return;
		}

		// Inserts from a copy. The real source stack is shrunk only by the total the bundles
		// accepted.
		ItemStack remaining = stack.copy();
		int total = remaining.getCount();
		Inventory inventory = player.getInventory();
		// spread across whichever bundles can take more, in inventory order
		for (int i = 0; i < inventory.getContainerSize() && !remaining.isEmpty(); i++) {
			ItemStack candidate = inventory.getItem(i);
			if (candidate != stack && isBundle(candidate)) {
				int inserted = insert(candidate, remaining, remaining.getCount());
				if (inserted > 0) {
					remaining.shrink(inserted);
				}
			}
		}

		// Example: 64 offered and 40 left over means 24 moved. If nothing moved, the source and
		// the inventory stay untouched and no sound plays.
		int moved = total - remaining.getCount();
		if (moved <= 0) {
			return;
		}
		stack.shrink(moved);
		if (stack.isEmpty()) {
			source.set(ItemStack.EMPTY);
		} else {
			source.setChanged();
		}
		inventory.setChanged();
		playInsert(player);
		menu.broadcastChanges();
	}
}
