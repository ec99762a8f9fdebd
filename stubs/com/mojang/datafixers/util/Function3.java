// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Function3 (small replacement, written for this project).
package com.mojang.datafixers.util;

/**
 * A function of 3 arguments (used by record codecs and stream codecs with 3 fields).
 */
@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
