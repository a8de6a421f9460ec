// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
	public final ServerPlayer player;

	public MinecraftServer(ServerPlayer player) {
		this.player = player;
	}

	public void execute(Runnable task) {
		// Runs the task at once on the calling thread; Minecraft queues it for the server thread
		// when called from another thread.
		task.run();
	}
}
