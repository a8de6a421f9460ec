// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ItemStack {
	/**
	 * The empty stack holds a null item, unlike Minecraft, which uses air.
	 */
	public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;

	public ItemStack(Item item, int count) {
		this(item, count, item.components);
	}

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new HashMap<>(components);
	}

	public boolean isEmpty() {
		return this.item == null || this.count <= 0;
	}

	public Item getItem() {
		return this.item;
	}

	public int getCount() {
		return this.isEmpty() ? 0 : this.count;
	}

	public int getMaxStackSize() {
		return this.item.maxStackSize;
	}

	public void grow(int amount) {
		this.count += amount;
	}

	public void shrink(int amount) {
		this.count -= amount;
	}

	public ItemStack copy() {
		return this.copyWithCount(this.count);
	}

	public ItemStack copyWithCount(int count) {
		return this.isEmpty() ? EMPTY : new ItemStack(this.item, count, this.components);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) this.components.get(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		return (T) this.components.put(type, value);
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.item == b.item && a.components.equals(b.components);
	}

	/** The stand-in items have no tooltip images. */
	public Optional<TooltipComponent> getTooltipImage() {
		return Optional.empty();
	}

	public boolean isBarVisible() {
		return this.damage() > 0;
	}

	public int getBarWidth() {
		// No clamp to the range 0 to 13 here, unlike Minecraft.
		return Math.round(13 - this.damage() * 13F / this.item.maxDamage);
	}

	public int getBarColor() {
		// A linear red-to-green blend from the bar width, where Minecraft derives the hue from the
		// remaining durability.
		int green = this.getBarWidth() * 255 / 13;
		return (255 - green) << 16 | green << 8;
	}

	private int damage() {
		Integer damage = this.get(DataComponents.DAMAGE);
		return damage == null ? 0 : damage;
	}

	@Override
	public String toString() {
		return this.getCount() + " " + (this.isEmpty() ? "air" : BuiltInRegistries.ITEM.getKey(this.item).getPath());
	}
}
