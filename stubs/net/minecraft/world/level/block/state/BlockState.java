// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (plain, for running the mod here).
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block with one combination of its property values; the public entry to the block's hooks.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return this.owner;
    }

    public boolean is(Block block) {
        return this.owner == block;
    }

    /**
     * Only Blocks.AIR counts here, while Minecraft also treats cave air and void air as air.
     */
    public boolean isAir() {
        return this.owner == Blocks.AIR;
    }

    /** Stand-in: every solid (colliding) block's faces are sturdy. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return !isAir() && this.owner.hasCollision;
    }

    public <T extends Comparable<T>> T getValueOrElse(Property<T> property, T fallback) {
        return hasProperty(property) ? getValue(property) : fallback;
    }

    public boolean isViewBlocking(BlockGetter level, BlockPos pos) {
        return this.owner.properties().isViewBlocking.test(this, level, pos);
    }

    /** Stand-in: occluding blocks stop all light, others none. */
    public int getLightDampening() {
        return this.owner.canOcclude ? 15 : 0;
    }

    /** Stand-in: full-cube shading brightness (0.2 for occluding blocks, else 1). */
    public float getShadeBrightness(BlockGetter level, BlockPos pos) {
        return this.owner.canOcclude ? 0.2F : 1.0F;
    }

    public boolean triggerEvent(Level level, BlockPos pos, int id, int param) {
        return this.owner.triggerEvent(this, level, pos, id, param);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return this.owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return this.owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public List<ItemStack> getDrops(LootParams.Builder builder) {
        return this.owner.getDrops(this, builder);
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) {
        return this.owner.getCloneItemStack(level, pos, this, includeData);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        this.owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        this.owner.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        this.owner.tick(this, level, pos, random);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction,
            BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return this.owner.updateShape(this, level, tickAccess, pos, direction, neighborPos, neighborState, random);
    }
}
