package com.lanbelix.network;

/** Click types carried by {@link BundleMenuClickPayload}, encoded by ordinal. */
public enum ClickKind {
	LEFT,
	RIGHT,
	SHIFT,
	DROP;

	/**
	 * Out-of-range ids, such as -1 or 4, give LEFT instead of throwing.
	 */
	public static ClickKind byId(int id) {
		ClickKind[] values = values();
		return id >= 0 && id < values.length ? values[id] : LEFT;
	}
}
