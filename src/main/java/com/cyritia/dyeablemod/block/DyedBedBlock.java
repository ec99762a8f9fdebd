package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedBedBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * A bed in any RGB colour. Both halves hold the colour in their own DyedBedBlockEntity; only the
 * head half drops the bed, as the loot table says, so breaking a bed gives one item.
 */
public class DyedBedBlock extends BedBlock implements EntityBlock {

    public DyedBedBlock(BlockBehaviour.Properties properties) {
        // The vanilla colour is unused: the block entity holds the real one.
        super(DyeColor.WHITE, properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedBedBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        if (state.getValue(PART) != BedPart.HEAD) {
            return List.of();
        }
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedBedBlockEntity be) {
            ItemStack drop = new ItemStack(this);
            drop.set(ModComponents.DYE_DATA, be.getDyeData());
            return List.of(drop);
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedBedBlockEntity be) {
            ItemStack stack = new ItemStack(this);
            stack.set(ModComponents.DYE_DATA, be.getDyeData());
            return stack;
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Vanilla places the head half here, one step along FACING from the foot.
        super.setPlacedBy(level, pos, state, placer, stack);
        DyeData data = stack.get(ModComponents.DYE_DATA);
        if (data == null) {
            return;
        }
        for (BlockPos half : List.of(pos, pos.relative(state.getValue(FACING)))) {
            if (level.getBlockEntity(half) instanceof DyedBedBlockEntity be) {
                be.setDyeData(data);
            }
        }
    }
}
