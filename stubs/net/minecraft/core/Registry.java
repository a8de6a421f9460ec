// Stand-in for Minecraft's registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
	private final Map<Identifier, T> values = new LinkedHashMap<>();

	public <V extends T> V register(String path, V value) {
		this.values.put(Identifier.fromNamespaceAndPath("minecraft", path), value);
		return value;
	}

	public T getValue(Identifier id) {
		// An unknown id gives null here, unlike Minecraft's item registry, which returns its
		// default item.
		return this.values.get(id);
	}

	public Identifier getKey(T value) {
		return this.values.entrySet().stream().filter(e -> e.getValue() == value).findFirst().orElseThrow().getKey();
	}
}
