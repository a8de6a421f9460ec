// Stand-in for Minecraft's bundle contents: a stack weighs count / max stack size, a bundle holds 1.
package net.minecraft.world.item.component;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

import org.apache.commons.lang3.math.Fraction;

public final class BundleContents {
	public static final BundleContents EMPTY = new BundleContents(List.of());

	private final List<ItemStackTemplate> items;

	public BundleContents(List<ItemStackTemplate> items) {
		this.items = List.copyOf(items);
	}

	public Stream<ItemStack> itemCopies() {
		return this.items.stream().map(ItemStackTemplate::create);
	}

	public DataResult<Fraction> weight() {
		return DataResult.success(weightOf(this.itemCopies()));
	}

	private static Fraction weightOf(Stream<ItemStack> stacks) {
		// Nested bundles get no extra weight, unlike Minecraft, where a bundle inside counts as
		// 1/16 plus its contents.
		return stacks.map(s -> Fraction.getFraction(s.getCount(), s.getMaxStackSize())).reduce(Fraction.ZERO, Fraction::add);
	}

	public Mutable asMutable() {
		return new Mutable(this.itemCopies().collect(Collectors.toCollection(ArrayList::new)));
	}

	public static final class Mutable {
		private final List<ItemStack> items;

		private Mutable(List<ItemStack> items) {
			this.items = items;
		}

		/** Takes what fits, merged into an equal stack inside. */
		public int tryInsert(ItemStack stack) {
			if (stack.isEmpty()) {
				return 0;
			}
			Fraction room = Fraction.ONE.subtract(weightOf(this.items.stream()));
			int fits = Math.min(stack.getCount(), room.multiplyBy(Fraction.getFraction(stack.getMaxStackSize(), 1)).intValue());
			if (fits <= 0) {
				return 0;
			}
			this.items.stream().filter(s -> ItemStack.isSameItemSameComponents(s, stack)).findFirst()
				.ifPresentOrElse(s -> s.grow(fits), () -> this.items.add(stack.copyWithCount(fits)));
			stack.shrink(fits);
			return fits;
		}

		public BundleContents toImmutable() {
			return new BundleContents(this.items.stream().map(ItemStackTemplate::fromNonEmptyStack).toList());
		}
	}
}
