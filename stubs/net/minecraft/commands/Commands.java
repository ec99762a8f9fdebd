// Stand-in for Minecraft's net.minecraft.commands.Commands (plain, for running the mod here).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.function.Predicate;

/**
 * The server's command dispatcher, and the builders commands are made from.
 */
public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return this.dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Lets through sources with at least this permission level. */
    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    /**
     * Which kind of server the commands are registered for.
     */
    public enum CommandSelection {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
