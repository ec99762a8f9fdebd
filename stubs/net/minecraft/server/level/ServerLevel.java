// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain, for running the mod here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The server's level: a Level with its server, players, chunk cache and a stand-in tick that runs
 * every block entity ticker.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, server.registryAccess());
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ServerChunkCache getChunkSource() {
        return this.chunkSource;
    }

    @Override
    public List<ServerPlayer> players() {
        return this.players;
    }

    public void addNewPlayer(ServerPlayer player) {
        if (!this.players.contains(player)) {
            this.players.add(player);
        }
    }

    /**
     * Stand-in for one server tick: advances the game time, then runs each block entity's ticker
     * from EntityBlock.getTicker.
     */
    public void tick() {
        this.gameTime++;
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(getBlockEntities().entrySet())) {
            tickBlockEntity(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        if (blockEntity.isRemoved()) {
            return;
        }
        BlockState state = getBlockState(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, pos, state, blockEntity);
            }
        }
    }
}
