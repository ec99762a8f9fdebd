// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (small replacement, written for this project).
package com.mojang.brigadier.exceptions;

/**
 * Thrown when command input is unknown, incomplete or has a bad argument (also by sources that
 * cannot run a command, e.g. no player).
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
