/*
 * Keeps an RGB dye colour on each placed terracotta block through placing, breaking and
 * pick-block. newBlockEntity gives each placed block a DyedTerracottaBlockEntity. setPlacedBy
 * copies DYE_DATA from the placed item into it, and getDrops and getCloneItemStack read it back
 * into a fresh item of this block. The drop, the picked item and the placed item therefore carry
 * the same DyeData.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedTerracottaBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * Terracotta in any RGB colour. Like DyedWoolBlock, its dye data lives in a block entity and
 * travels between world and item through the DYE_DATA component.
 */
public class DyedTerracottaBlock extends Block implements EntityBlock {

    public DyedTerracottaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedTerracottaBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Without the block entity the loot table drops the block undyed.
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedTerracottaBlockEntity be) {
            ItemStack drop = new ItemStack(this);
            drop.set(ModComponents.DYE_DATA, be.getDyeData());
            return List.of(drop);
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // includeData is not read on this path; any DyedTerracottaBlockEntity at pos yields a dyed
        // copy of this block.
        if (level.getBlockEntity(pos) instanceof DyedTerracottaBlockEntity be) {
            ItemStack stack = new ItemStack(this);
            stack.set(ModComponents.DYE_DATA, be.getDyeData());
            return stack;
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // An item without DYE_DATA leaves the block entity with the dye data it was created with,
        // and nothing happens when no DyedTerracottaBlockEntity is at pos.
        DyeData data = stack.get(ModComponents.DYE_DATA);
        if (data != null && level.getBlockEntity(pos) instanceof DyedTerracottaBlockEntity be) {
            be.setDyeData(data);
        }
    }
}
