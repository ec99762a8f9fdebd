// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain, for running the mod here).
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import org.jetbrains.annotations.Nullable;

/**
 * The server: its registries, player list, command dispatcher and (once built) its level.
 * Tasks handed to execute run at once.
 */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    @Nullable
    private ServerLevel overworld;

    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public Commands getCommands() {
        return this.commands;
    }

    public void execute(Runnable task) {
        task.run();
    }

    @Nullable
    public ServerLevel overworld() {
        return this.overworld;
    }

    /** Stand-in: called by the first ServerLevel built for this server. */
    public void setOverworld(ServerLevel level) {
        if (this.overworld == null) {
            this.overworld = level;
        }
    }
}
