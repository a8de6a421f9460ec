// Stand-in for Minecraft's client main: turns typed commands into the game's events.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public final class Main {
	private Main() {
	}

	/**
	 * Reads one command per line from standard input until it ends, unlike Minecraft's main, which
	 * parses launch options and starts the game.
	 */
	public static void main(String[] args) throws IOException {
		Minecraft minecraft = Minecraft.getInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				run(minecraft, line);
			} catch (RuntimeException | IOException e) {
				System.out.println("error: " + e);
			}
		}
	}

	/** Runs one command, such as "give 0 bundle 1", as the game's own event. */
	public static void run(Minecraft minecraft, String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "give" -> {
				Item item = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", words[2]));
				minecraft.player.getInventory().setItem(Integer.parseInt(words[1]), new ItemStack(Objects.requireNonNull(item, "unknown item"), Integer.parseInt(words[3])));
			}
			case "mouse" -> {
				minecraft.mouseHandler.x = Double.parseDouble(words[1]);
				minecraft.mouseHandler.y = Double.parseDouble(words[2]);
				minecraft.render();
			}
			case "click" -> minecraft.screen.mouseClicked(
				new MouseButtonEvent(minecraft.mouseHandler.x, minecraft.mouseHandler.y, Integer.parseInt(words[1])), false
			);
			case "key" -> minecraft.screen.keyPressed(new KeyEvent(Integer.parseInt(words[1])));
			case "hold" -> InputConstants.HELD.add(Integer.parseInt(words[1]));
			case "release" -> InputConstants.HELD.remove(Integer.parseInt(words[1]));
			case "creative" -> minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player));
			case "inventory" -> minecraft.setScreen(new InventoryScreen(minecraft.player));
			case "screenshot" -> {
				minecraft.render();
				ImageIO.write(minecraft.frame.image, "png", new File(words[1]));
			}
			case "show" -> show(minecraft);
			default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	private static void show(Minecraft minecraft) {
		Inventory inventory = minecraft.player.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
			if (!stack.isEmpty()) {
				System.out.println("slot " + i + ": " + stack + (contents == null ? "" : " " + contents.itemCopies().toList()));
			}
		}
		System.out.println("carried: " + minecraft.player.containerMenu.getCarried());
		System.out.println("dropped: " + minecraft.player.level().drops);
		System.out.println("sounds: " + minecraft.player.level().sounds);
	}
}
