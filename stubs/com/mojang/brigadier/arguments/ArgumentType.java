// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType (small replacement, written for this project).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one space-separated word of command input into a value.
 */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
