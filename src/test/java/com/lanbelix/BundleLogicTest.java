/*
 * Exercises the server side of the bundle feature through the payload path the client uses. Each
 * test fills a fresh inventory with bundles, sends a BundleMenuClickPayload or QuickMovePayload
 * through ClientPlayNetworking, and then checks the cursor stack, the bundle contents, inventory
 * slots, and the sounds and drops the level recorded. Stack strings read as count then item path.
 * Bundle item indexes follow insertion order, as the contents strings show. The static bundle and
 * contents helpers are also used by BundlePopupTest.
 */
package com.lanbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbelix.network.BundleMenuClickPayload;
import com.lanbelix.network.ClickKind;
import com.lanbelix.network.QuickMovePayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each server job, from a payload sent as the client sends it. */
public class BundleLogicTest {
	private Player player;

	/**
	 * Gives every test a new level, inventory and menu, so the sound and drop lists compared whole
	 * start empty.
	 */
	@BeforeEach
	void newWorld() {
		Minecraft.getInstance().newWorld();
		this.player = Minecraft.getInstance().player;
	}

	/** Puts a bundle with the given stacks into an inventory slot. */
	public static ItemStack bundle(Player player, int slot, Item item, ItemStack... stacks) {
		ItemStack bundle = new ItemStack(item, 1);
		for (ItemStack stack : stacks) {
			// The count insert returns is not checked, so a stack that does not fit would be only
			// partly added; every caller passes stacks that fit.
			BundleLogic.insert(bundle, stack, stack.getCount());
		}
		player.getInventory().setItem(slot, bundle);
		return bundle;
	}

	public static String contents(Player player, int slot) {
		return BundleLogic.contents(player.getInventory().getItem(slot)).toString();
	}

	private String carried() {
		return this.player.containerMenu.getCarried().toString();
	}

	/**
	 * Always targets the bundle the tests place in slot 0; only the item index and the click kind
	 * vary.
	 */
	private static void click(int itemIndex, ClickKind kind) {
		ClientPlayNetworking.send(new BundleMenuClickPayload(0, 0, itemIndex, kind));
	}

	@Test
	void leftTakesTheStackOutAndRightHalfRoundedUp() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 5), new ItemStack(Items.ENDER_PEARL, 3));
		// Index 1 is the 3 ender pearls; taking half rounded up moves 2 to the cursor and leaves
		// 1.
		click(1, ClickKind.RIGHT);
		assertEquals("2 ender_pearl", carried());
		// Clears the cursor so the left click, like the right one, starts with nothing carried.
		this.player.containerMenu.setCarried(ItemStack.EMPTY);
		click(0, ClickKind.LEFT);
		assertEquals("5 diamond", carried());
		assertEquals("[1 ender_pearl]", contents(this.player, 0));
		assertEquals(List.of(SoundEvents.BUNDLE_REMOVE_ONE, SoundEvents.BUNDLE_REMOVE_ONE), this.player.level().sounds);
	}

	@Test
	void rightPutsInOneAndLeftAllThatFitsUntilFull() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.ENDER_PEARL, 8));
		this.player.containerMenu.setCarried(new ItemStack(Items.DIAMOND, 40));
		// 8 pearls of a 16 stack fill half the bundle; the right click moves 1 diamond, which
		// leaves 31/64 of room.
		click(0, ClickKind.RIGHT);
		assertEquals("39 diamond", carried());
		// The first left click fits 31 more diamonds, so 8 stay carried and the bundle is full;
		// the second finds no room and, as the sound list shows, plays no insert sound.
		click(0, ClickKind.LEFT);
		click(0, ClickKind.LEFT);
		assertEquals("8 diamond", carried());
		assertEquals("[8 ender_pearl, 32 diamond]", contents(this.player, 0));
		assertEquals(List.of(SoundEvents.BUNDLE_INSERT, SoundEvents.BUNDLE_INSERT), this.player.level().sounds);
	}

	@Test
	void shiftMovesTheStackToTheInventoryAndKeepsWhatDoesNotFit() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 20));
		// Fills slots 1 to 35: slot 1 gets 50 diamonds and every other slot a full 16 ender
		// pearls, so only slot 1 can take diamonds.
		for (int i = 1; i < 36; i++) {
			this.player.getInventory().setItem(i, new ItemStack(i == 1 ? Items.DIAMOND : Items.ENDER_PEARL, i == 1 ? 50 : 16));
		}
		// Slot 1 has room for 14 of the 20 diamonds, so 6 stay in the bundle.
		click(0, ClickKind.SHIFT);
		assertEquals("64 diamond", this.player.getInventory().getItem(1).toString());
		assertEquals("[6 diamond]", contents(this.player, 0));
	}

	@Test
	void dropDropsExactlyOne() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 5));
		click(0, ClickKind.DROP);
		assertEquals("[1 diamond]", this.player.level().drops.toString());
		assertEquals("[4 diamond]", contents(this.player, 0));
	}

	@Test
	void quickMoveSpreadsOverTheBundlesInOrderAndNeverMovesABundle() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.ENDER_PEARL, 12));
		bundle(this.player, 1, Items.RED_BUNDLE, new ItemStack(Items.DIAMOND, 32));
		this.player.getInventory().setItem(2, new ItemStack(Items.DIAMOND, 64));
		// From slot 2's 64 diamonds, 12 pearls leave a quarter of bundle 0 free, which is 16
		// diamonds, and 32 diamonds leave half of the red bundle free, which is 32 more, so 16
		// stay in slot 2.
		ClientPlayNetworking.send(new QuickMovePayload(0, 2));
		// Slot 1 holds the red bundle itself, which the test expects to stay where it is; bundle 0
		// is full by now anyway.
		ClientPlayNetworking.send(new QuickMovePayload(0, 1));
		assertEquals("[12 ender_pearl, 16 diamond]", contents(this.player, 0));
		assertEquals("[64 diamond]", contents(this.player, 1));
		assertEquals("16 diamond", this.player.getInventory().getItem(2).toString());
	}

	@Test
	void aBundleIsFullAtAWeightOfOne() {
		ItemStack bundle = bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.ENDER_PEARL, 15));
		assertEquals(false, BundleLogic.isFull(bundle));
		// 15 of 16 pearls weigh 15/16; the 1/16 left holds 4 of the 64-stack diamonds, which fills
		// the bundle exactly.
		assertEquals(4, BundleLogic.insert(bundle, new ItemStack(Items.DIAMOND, 10), 10));
		assertEquals(true, BundleLogic.isFull(bundle));
	}

	@Test
	void staleOrBadRequestsAreIgnoredAndAnUnknownKindIsLeft() {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 5));
		this.player.getInventory().setItem(1, new ItemStack(Items.DIAMOND, 1));
		// Each of these should change nothing: a first field of 1 where the tests use 0, slot 36,
		// slot 1 which holds a plain diamond, a quick move with a first field of 1, slot -1, and
		// dropping index 1 from a bundle that holds one stack.
		ClientPlayNetworking.send(new BundleMenuClickPayload(1, 0, 0, 0));
		ClientPlayNetworking.send(new BundleMenuClickPayload(0, 36, 0, 0));
		ClientPlayNetworking.send(new BundleMenuClickPayload(0, 1, 0, 0));
		ClientPlayNetworking.send(new QuickMovePayload(1, 1));
		ClientPlayNetworking.send(new QuickMovePayload(0, -1));
		click(1, ClickKind.DROP);
		assertEquals("[5 diamond]", contents(this.player, 0));
		// A kind of 9 matches no ClickKind, and the test expects it to act as a left click, taking
		// all 5 diamonds.
		ClientPlayNetworking.send(new BundleMenuClickPayload(0, 0, 0, 9));
		assertEquals("5 diamond", carried());
	}

	@Test
	void codecsKeepTheirFieldsInOrder() {
		// Both codecs write into one buffer, so the six ints must come back in field order: 7, 8,
		// 9 and SHIFT as 2 for the click, then 5 and 6 for the quick move.
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		BundleMenuClickPayload.CODEC.encode(buffer, new BundleMenuClickPayload(7, 8, 9, ClickKind.SHIFT));
		QuickMovePayload.CODEC.encode(buffer, new QuickMovePayload(5, 6));
		assertEquals(List.of(7, 8, 9, 2, 5, 6), List.of(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt()));
	}
}
