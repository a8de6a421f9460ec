/*
 * Drives the client side through text commands given to Main.run, such as mouse moves, clicks, key
 * presses, held keys and gives. Each test then reads pixels from the last frame the stub Minecraft
 * rendered. Slots 0 to 8 of the bottom row sit at mouse x 141 + 18 N, y 187, and the popup
 * positions in the class comment follow from that. BROWN is the colour expected for an undyed
 * bundle's popup and RED the colour for a red bundle. Bundles are built with the BundleLogicTest
 * helpers, and every test starts in a fresh world with no keys held.
 */
package com.lanbelix.client;

import static com.lanbelix.BundleLogicTest.bundle;
import static com.lanbelix.BundleLogicTest.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.DyedItemColor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each client job, typed to the start. Slot 0's popup opens at (149, 174), cells centred on (162 + 18 N, 187). */
class BundlePopupTest {
	private static final int RED = 0xB02E26;
	private static final int BROWN = 0xA27040;

	private final Minecraft minecraft = Minecraft.getInstance();
	private Player player;

	@BeforeEach
	void newWorld() {
		this.minecraft.newWorld();
		this.player = this.minecraft.player;
		// HELD is static, so without this a key held by an earlier test's hold command would stay
		// down.
		InputConstants.HELD.clear();
	}

	private void run(String... commands) throws Exception {
		for (String command : commands) {
			Main.run(this.minecraft, command);
		}
	}

	private int pixel(int x, int y) {
		// Drops the alpha byte so results compare directly with the 24-bit colours above.
		return this.minecraft.frame.image.getRGB(x, y) & 0xFFFFFF;
	}

	private String carried() {
		return this.player.containerMenu.getCarried().toString();
	}

	@Test
	void theQuickMoveKeyIsRegisteredOnV() {
		assertEquals(true, KeyMappingHelper.REGISTERED.contains(ClientKeys.QUICK_MOVE));
		// The quick move mapping is bound to 25, the code that the quick move test presses with
		// hold 25.
		assertEquals(25, KeyMappingHelper.getBoundKeyOf(ClientKeys.QUICK_MOVE).getValue());
		InputConstants.HELD.add(25);
		assertEquals(true, ClientKeys.isHeld(this.minecraft));
		InputConstants.HELD.remove(25);
		assertEquals(false, ClientKeys.isHeld(this.minecraft));
	}

	@Test
	void rightClickOpensAPopupOnlyOnABundleOutsideCreative() throws Exception {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 1));
		// Slot 1 gets a diamond to show that a plain item opens nothing. The first right click on
		// the bundle is made in creative and must open nothing either.
		run("give 1 diamond 1", "creative", "mouse 141 187", "click 3", "mouse 0 0");
		assertNotEquals(BROWN, pixel(151, 176));
		// inventory returns to the survival screen; slot 1's popup would start at (167, 174).
		run("inventory", "mouse 159 187", "click 3", "mouse 0 0");
		assertNotEquals(BROWN, pixel(169, 176));
		run("mouse 141 187", "click 3", "mouse 0 0");
		// A one-item bundle's popup starts at x 149 and, by these assertions, ends after x 190 and
		// before x 194.
		assertEquals(BROWN, pixel(151, 176));
		assertEquals(BROWN, pixel(190, 176));
		assertNotEquals(BROWN, pixel(194, 176));
	}

	@Test
	void aPopupDrawsInItsBundlesColourAndClosesWithoutItsBundle() throws Exception {
		bundle(this.player, 0, Items.RED_BUNDLE, new ItemStack(Items.DIAMOND, 5));
		ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE, 1);
		pickaxe.set(DataComponents.DAMAGE, 125);
		bundle(this.player, 5, Items.BUNDLE, pickaxe).set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456));
		bundle(this.player, 9, Items.BUNDLE);
		// Opens the popups of slot 0, of slot 5 at x 231, and of the empty bundle in slot 9 on the
		// row above at y 129. It then moves away so slot 0's first cell is read unhovered.
		run("mouse 141 187", "click 3", "mouse 231 187", "click 3", "mouse 141 129", "click 3", "mouse 0 0");
		int unhovered = pixel(162, 187);
		run("mouse 162 187");
		// The red bundle's popup is red, the dyed bundle's popup takes its dye colour instead of
		// brown, and the empty bundle still opens a brown popup at (149, 116).
		assertEquals(RED, pixel(151, 197));
		assertEquals(0x123456, pixel(241, 176));
		assertEquals(BROWN, pixel(151, 118));
		assertEquals(0x768900, pixel(246, 192));
		assertNotEquals(unhovered, pixel(162, 187));
		assertNotEquals(0xC6C6C6, pixel(146, 173));
		assertEquals(RED, pixel(132, 178));
		// Replacing the bundle in slot 0 with a diamond is expected to close its popup.
		run("give 0 diamond 1", "mouse 0 0");
		assertNotEquals(RED, pixel(151, 197));
	}

	@Test
	void clicksInAPopupActOnTheCellUnderTheMouseAndShiftMovesToTheInventory() throws Exception {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 1), new ItemStack(Items.ENDER_PEARL, 6));
		// Cells centre on 162 + 18 N, so x 180 is index 1, the 6 pearls; a right click takes half,
		// 3.
		run("give 1 diamond 1", "mouse 141 187", "click 3", "mouse 180 187", "click 3");
		assertEquals("3 ender_pearl", carried());
		run("click 1", "click 1", "click 3", "mouse 151 187", "click 1");
		assertEquals("5 ender_pearl", carried());
		// Holding 225 and left-clicking the diamond cell at x 162 moves the diamond into slot 1,
		// where it joins the diamond given there.
		run("hold 225", "mouse 162 187", "click 1");
		assertEquals("[1 ender_pearl]", contents(this.player, 0));
		assertEquals("2 diamond", this.player.getInventory().getItem(1).toString());
	}

	@Test
	void theDropKeyDropsOneOfTheHoveredItem() throws Exception {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 3), new ItemStack(Items.ENDER_PEARL, 2));
		// Key 20 is the drop key in Options. x 180 hovers the pearls at index 1, while x 198,
		// index 2, hovers no item, so the second press drops nothing.
		run("mouse 141 187", "click 3", "mouse 180 187", "key 20", "mouse 198 187", "key 20");
		assertEquals("[1 ender_pearl]", this.player.level().drops.toString());
		assertEquals("[3 diamond, 1 ender_pearl]", contents(this.player, 0));
	}

	@Test
	void theQuickMoveKeySendsAnItemIntoBundlesOnlyWhileOneHasRoom() throws Exception {
		bundle(this.player, 0, Items.BUNDLE);
		// The 64 diamonds in slot 1 fill the empty bundle to a weight of one, so with no room left
		// the click on slot 2 at x 177 just picks up its diamond.
		run("give 1 diamond 64", "give 2 diamond 1", "hold 25", "mouse 159 187", "click 1", "mouse 177 187", "click 1");
		assertEquals("[64 diamond]", contents(this.player, 0));
		assertEquals("1 diamond", carried());
	}

	@Test
	void clickingTheBundleSlotAfterTheDoubleClickWindowClosesThePopup() throws Exception {
		bundle(this.player, 0, Items.BUNDLE, new ItemStack(Items.DIAMOND, 1));
		// A left click right after opening leaves the cursor empty.
		run("mouse 141 187", "click 3", "click 1");
		assertEquals("0 air", carried());
		// Waits out the double-click window, so the test needs that window to be shorter than 300
		// ms.
		Thread.sleep(300);
		run("click 3", "mouse 0 0");
		assertNotEquals(BROWN, pixel(151, 176));
		run("mouse 141 187", "click 3");
		Thread.sleep(300);
		run("click 1");
		// Past the window, a left click picks up the bundle as usual.
		assertEquals("1 bundle", carried());
	}

	@Test
	void aLargePopupGrowsItsGridAndOpensLeftInsideTheScreen() throws Exception {
		ItemStackTemplate one = ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.DIAMOND, 1));
		bundle(this.player, 8, Items.BUNDLE).set(DataComponents.BUNDLE_CONTENTS, new BundleContents(Collections.nCopies(64, one)));
		// Slot 8's popup holds 64 one-diamond entries. By the assertions it opens to the left of
		// the slot, spanning from x 129 to past x 276 and from a top edge between y 88 and 90 to
		// past y 237, inside the 427 by 240 frame.
		run("mouse 285 187", "click 3", "mouse 0 0");
		assertEquals(BROWN, pixel(129, 90));
		assertEquals(BROWN, pixel(276, 237));
		assertNotEquals(BROWN, pixel(129, 87));
	}

	@Test
	void theHoveredPopupIsDrawnOnTopAndOutlinesItsSlot() throws Exception {
		bundle(this.player, 0, Items.RED_BUNDLE, new ItemStack(Items.DIAMOND, 1));
		bundle(this.player, 1, Items.BUNDLE, new ItemStack(Items.DIAMOND, 1));
		// Opens slot 1's popup and then slot 0's; the two overlap at (170, 176), where the red one
		// is expected on top while the mouse is away.
		run("mouse 159 187", "click 3", "mouse 141 187", "click 3", "mouse 0 0");
		assertEquals(RED, pixel(170, 176));
		// x 205 lies inside slot 1's popup, which is then expected over the red one and outlining
		// slot 1 in brown at (150, 178).
		run("mouse 205 187");
		assertEquals(BROWN, pixel(170, 176));
		assertEquals(BROWN, pixel(150, 178));
	}
}
