package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyeColorSyncable;
import com.cyritia.dyeablemod.block.entity.DyedBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedConcretePowderBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ConcretePowderBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * Concrete powder in any RGB colour that hardens into dyed concrete. The colour lives in a block
 * entity; while the block falls it rides on the falling entity (DyeColorSyncable, added by
 * FallingBlockEntitySyncMixin) and goes back into the block it lands as.
 */
public class DyedConcretePowderBlock extends ConcretePowderBlock implements EntityBlock {

    public DyedConcretePowderBlock(BlockBehaviour.Properties properties) {
        // Vanilla placement in water and landing in water turn it into this concrete block.
        super(ModBlocks.DYED_CONCRETE, properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedConcretePowderBlockEntity(pos, state);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Same check as vanilla, but the colour is read first: starting to fall removes the block
        // entity.
        if (isFree(level.getBlockState(pos.below())) && pos.getY() >= level.getMinY()) {
            int color = level.getBlockEntity(pos) instanceof DyedConcretePowderBlockEntity be ? be.getColor() : -1;
            FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, state);
            ((DyeColorSyncable) falling).dyeable$setDyeColor(color);
        } else if (touchesWater(level, pos)) {
            // Water came beside it (see updateShape): harden here, where the colour can be carried.
            DyeData data = level.getBlockEntity(pos) instanceof DyedConcretePowderBlockEntity be ? be.getDyeData() : null;
            level.setBlock(pos, ModBlocks.DYED_CONCRETE.defaultBlockState(), 3);
            if (data != null && level.getBlockEntity(pos) instanceof DyedBlockEntity be) {
                be.setDyeData(data);
            }
        }
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Vanilla hardens it when water comes beside it, but a shape update can't reach the block
        // entities; stay powder and let tick harden it with its colour.
        BlockState updated = super.updateShape(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        if (updated.is(ModBlocks.DYED_CONCRETE)) {
            tickAccess.scheduleTick(pos, this, 1);
            return state;
        }
        return updated;
    }

    /**
     * Water beside it on any side but below, where the inherited updateShape hardens it. Asked
     * directly: without water that updateShape schedules another tick, so tick can't call it.
     */
    private static boolean touchesWater(LevelReader level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (direction != Direction.DOWN && level.getBlockState(pos.relative(direction)).is(Blocks.WATER)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState state, BlockState replaceableState, FallingBlockEntity falling) {
        // Vanilla may harden it here; either way the block now at pos takes the colour back.
        super.onLand(level, pos, state, replaceableState, falling);
        int color = ((DyeColorSyncable) falling).dyeable$getDyeColor();
        if (color != -1 && level.getBlockEntity(pos) instanceof DyedBlockEntity be) {
            be.setDyeData(new DyeData(color, 0, true));
        }
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedConcretePowderBlockEntity be) {
            ItemStack drop = new ItemStack(this);
            drop.set(ModComponents.DYE_DATA, be.getDyeData());
            return List.of(drop);
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedConcretePowderBlockEntity be) {
            ItemStack stack = new ItemStack(this);
            stack.set(ModComponents.DYE_DATA, be.getDyeData());
            return stack;
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Placed against water, vanilla places DYED_CONCRETE instead, whose own setPlacedBy reads
        // the same DYE_DATA.
        DyeData data = stack.get(ModComponents.DYE_DATA);
        if (data != null && level.getBlockEntity(pos) instanceof DyedConcretePowderBlockEntity be) {
            be.setDyeData(data);
        }
    }
}
