// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain, for running the mod here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The server's level: a Level with its server, players, chunk cache and a stand-in tick that runs
 * the block ticks that are due and every block entity ticker.
 */
public class ServerLevel extends Level implements ScheduledTickAccess {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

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

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        this.scheduledTicks.add(new ScheduledTick(pos, block, this.gameTime + delay));
    }

    /**
     * Stand-in for one server tick: advances the game time, runs the block ticks that are due where
     * their block still stands, then each block entity's ticker from EntityBlock.getTicker.
     */
    public void tick() {
        this.gameTime++;
        for (ScheduledTick due : this.scheduledTicks.stream().filter(t -> t.time() <= this.gameTime).toList()) {
            this.scheduledTicks.remove(due);
            BlockState state = getBlockState(due.pos());
            if (state.is(due.block())) {
                state.tick(this, due.pos(), getRandom());
            }
        }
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

    private record ScheduledTick(BlockPos pos, Block block, long time) {
    }
}
