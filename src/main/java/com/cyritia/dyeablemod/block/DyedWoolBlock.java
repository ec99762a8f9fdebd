/*
 * Defines a wool block whose color lives in a DyedWoolBlockEntity rather than in the block state,
 * and carries that color between world and inventory. On placement, the held stack's DYE_DATA
 * component is copied into the new block entity. Breaking the block and pick-block each build a
 * fresh one-item stack of this block carrying the entity's current DyeData, so the color survives
 * the trip in both directions.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedWoolBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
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

public class DyedWoolBlock extends Block implements EntityBlock {

    public DyedWoolBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every position of this block gets its own entity, which setPlacedBy writes the color
        // into and getDrops and getCloneItemStack read it back from.
        return new DyedWoolBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        BlockEntity be = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // With a matching entity the loot table is bypassed and exactly one stack is dropped; the
        // super call only runs when the loot context carries no such entity.
        if (be instanceof DyedWoolBlockEntity woolBe) {
            ItemStack drop = new ItemStack(this);
            drop.set(ModComponents.DYE_DATA, woolBe.getDyeData());
            return List.of(drop);
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedWoolBlockEntity be) {
            ItemStack stack = new ItemStack(this);
            stack.set(ModComponents.DYE_DATA, be.getDyeData());
            return stack;
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (level.getBlockEntity(pos) instanceof DyedWoolBlockEntity be) {
            DyeData data = stack.get(ModComponents.DYE_DATA);
            // A stack without the component leaves the entity with whatever DyeData its
            // constructor gave it.
            if (data != null) {
                be.setDyeData(data);
            }
        }
    }

    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns zero for every state and position, so these blocks never give off light.
        return 0;
    }
}
