// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
	public static final SoundEvent BUNDLE_INSERT = new SoundEvent("item.bundle.insert");
	public static final SoundEvent BUNDLE_REMOVE_ONE = new SoundEvent("item.bundle.remove_one");

	private SoundEvents() {
	}
}
