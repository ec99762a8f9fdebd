// Stand-in for Minecraft's net.minecraft.world.level.Level (plain, for running the mod here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

/**
 * A world kept in maps: block states by position (air where nothing was set), block entities
 * (created by EntityBlock blocks on setBlock and removed when the block changes), chunks holding
 * attachments, and the entities added to it.
 */
public abstract class Level implements LevelReader {
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    @Override
    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public int getMinY() {
        return -64;
    }

    public abstract List<? extends Player> players();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = this.states.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /** Stand-in: every block entity in the level, by position. */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return this.blockEntities;
    }

    /**
     * Stores the state. When the block changes, the old block entity gets preRemoveSideEffects and
     * is removed, the old block's affectNeighborsAfterRemoval runs (server side), a new block
     * entity is created for an EntityBlock, and the new state's onPlace runs. When only the state
     * changes, the block entity keeps living and sees the new state. On the server the six
     * neighbours then get updateShape, and what they return is set back.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        boolean blockChanged = old.getBlock() != state.getBlock();
        BlockEntity oldEntity = this.blockEntities.get(pos);
        if (blockChanged && oldEntity != null) {
            oldEntity.preRemoveSideEffects(pos, old);
            this.blockEntities.remove(pos);
            oldEntity.setRemoved();
        }
        if (state.isAir()) {
            this.states.remove(pos);
        } else {
            this.states.put(pos, state);
        }
        if (blockChanged && !old.isAir() && this instanceof ServerLevel serverLevel) {
            old.affectNeighborsAfterRemoval(serverLevel, pos, false);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity current = this.blockEntities.get(pos);
            if (current == null) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    created.setLevel(this);
                    this.blockEntities.put(pos, created);
                }
            } else {
                current.setBlockState(state);
            }
        }
        state.onPlace(this, pos, old, false);
        if (this instanceof ServerLevel serverLevel) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                setBlock(neighborPos, neighbor.updateShape(this, serverLevel, neighborPos, direction.getOpposite(), pos, state,
                        this.random), flags);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Removes the block, dropping what Block.getDrops gives (as item entities) when asked. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Runs a block event at once (the stand-in has no queue). */
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        BlockState state = getBlockState(pos);
        if (state.is(block)) {
            state.triggerEvent(this, pos, id, param);
        }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? 15 : 0;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return this.chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), p -> new LevelChunk(this, p));
    }

    /** Stand-in: the chunk if it was already created, else null. */
    @Nullable
    public LevelChunk getChunkIfPresent(int chunkX, int chunkZ) {
        return this.chunks.get(new ChunkPos(chunkX, chunkZ));
    }

    public boolean addFreshEntity(Entity entity) {
        this.entities.add(entity);
        return true;
    }

    /** Stand-in: the entities added through addFreshEntity (dropped items among them). */
    public List<Entity> getAddedEntities() {
        return this.entities;
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
    }

    public void playSound(@Nullable Entity source, Entity at, SoundEvent sound, SoundSource category, float volume, float pitch) {
    }
}
