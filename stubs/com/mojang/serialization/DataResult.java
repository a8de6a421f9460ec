// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
	/**
	 * There are no error results here, unlike DataFixerUpper's.
	 */
	public static <R> DataResult<R> success(R value) {
		return new DataResult<>(Optional.of(value));
	}
}
