/*
 * Wall-mounted dyed banner that shares its item conversion with DyedBannerBlock. The static
 * DyedBannerBlock.toItem builds both the dropped and the picked item from a DyedBannerBlockEntity,
 * and DyedBannerBlock.fromItem fills that block entity from the placed stack. Routing all three
 * paths through those two helpers makes the standing and wall forms produce the same items.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * Wall form of DyedBannerBlock: the same block entity, drops and pick-block item, placed against
 * a wall with FACING.
 */
public class DyedWallBannerBlock extends WallBannerBlock implements EntityBlock {

    public DyedWallBannerBlock(BlockBehaviour.Properties properties) {
        // WallBannerBlock's constructor requires a DyeColor, so white is passed for every
        // instance; the per-block data is kept in the block entity instead.
        super(DyeColor.WHITE, properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedBannerBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // With the block entity present, the loot table is skipped and exactly one item drops;
        // without it, the inherited loot-table drops apply.
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedBannerBlockEntity be) {
            return List.of(DyedBannerBlock.toItem(be));
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedBannerBlockEntity be) {
            return DyedBannerBlock.toItem(be);
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // fromItem is called only when a DyedBannerBlockEntity already sits at pos; otherwise
        // placement copies nothing from the stack.
        if (level.getBlockEntity(pos) instanceof DyedBannerBlockEntity be) {
            DyedBannerBlock.fromItem(be, stack);
        }
    }
}
