// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain, for running the mod here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a level. A host or test builds one with a registry access and puts it in
 * {@code Minecraft.getInstance().level}.
 */
public class ClientLevel extends Level implements BlockAndTintGetter {
    private final ClientChunkCache chunkSource = new ClientChunkCache(this);
    private final List<Player> players = new ArrayList<>();

    public ClientLevel(RegistryAccess registryAccess) {
        super(true, registryAccess);
    }

    public ClientChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public List<? extends Player> players() {
        return players;
    }
}
