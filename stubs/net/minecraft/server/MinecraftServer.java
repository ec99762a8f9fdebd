// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain, for running the mod here).
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.players.PlayerList;

/**
 * The server: its registries, player list and command dispatcher.
 * Tasks handed to execute run at once.
 */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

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
}
