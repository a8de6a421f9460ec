// Stand-in for the game client, with an integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.loader.StandInClassLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static Minecraft instance;

	public final Font font = new Font();
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler();
	private final Window window = new Window(427, 240);
	public LocalPlayer player;
	private MinecraftServer server;
	public AbstractContainerScreen<?> screen;
	public GuiGraphicsExtractor frame;

	/** Starts the game on the first call. */
	public static Minecraft getInstance() {
		// Runs the mod entrypoints and builds a world on first use; Minecraft's getInstance only
		// returns the running client.
		if (instance == null) {
			try {
				StandInClassLoader.invokeEntrypoints();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			instance = new Minecraft();
			instance.newWorld();
		}
		return instance;
	}

	/** A new player, whose inventory and menu the server shares. */
	public void newWorld() {
		Level level = new Level();
		Inventory inventory = new Inventory();
		AbstractContainerMenu menu = new InventoryMenu(inventory);
		this.player = new LocalPlayer(level, inventory, menu);
		this.server = new MinecraftServer(new ServerPlayer(level, inventory, menu));
		this.setScreen(new InventoryScreen(this.player));
	}

	public void setScreen(AbstractContainerScreen<?> screen) {
		this.screen = screen;
		screen.init(this, this.window.width(), this.window.height());
		// Renders at once; Minecraft's setScreen leaves drawing to the next frame.
		this.render();
	}

	/** Draws a frame, as the game does every frame. */
	public void render() {
		this.frame = new GuiGraphicsExtractor(this.window.width(), this.window.height());
		this.screen.extractContents(this.frame, (int) this.mouseHandler.x, (int) this.mouseHandler.y, 0);
	}

	public Window getWindow() {
		return this.window;
	}

	public MinecraftServer getSingleplayerServer() {
		return this.server;
	}
}
