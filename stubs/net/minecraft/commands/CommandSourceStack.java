// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (plain, for running the mod here).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Who runs a command: a player (or nobody, for the console), its level, server and permission
 * level (0 for a player who is no operator).
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** Stand-in: the source of a command typed by this player. */
    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player.getServer(), player.level(), player, 0);
    }

    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(this.server, this.level, this.player, permissionLevel);
    }

    public boolean hasPermission(int level) {
        return this.permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return this.player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }
}
