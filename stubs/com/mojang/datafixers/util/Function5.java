// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Function5 (small replacement, written for this project).
package com.mojang.datafixers.util;

/**
 * A function of 5 arguments (used by record codecs and stream codecs with 5 fields).
 */
@FunctionalInterface
public interface Function5<T1, T2, T3, T4, T5, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
}
