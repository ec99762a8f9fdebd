/*
 * Moves a shulker box's colour and its contents between the world and its item. setPlacedBy fills
 * the block entity from the item's DYE_DATA and CONTAINER components, each only when that
 * component is present. getDrops packs both back onto a fresh stack, while getCloneItemStack
 * copies only the colour. The same block entity also serves as the menu the player opens, and it
 * ticks through the helper ticker.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedShulkerBoxBlockEntity;
import com.cyritia.dyeablemod.block.entity.ModBlockEntities;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A shulker box in any RGB colour. The contents travel with the item in the CONTAINER component
 * and the colour in DYE_DATA.
 */
public class DyedShulkerBoxBlock extends ShulkerBoxBlock implements EntityBlock {

    public DyedShulkerBoxBlock(BlockBehaviour.Properties properties) {
        // No vanilla colour: the block entity holds the real one.
        super(null, properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedShulkerBoxBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns DyedShulkerBoxBlockEntity::tick only when type is
     * DYED_SHULKER_BOX, and null for any other type.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks on both sides: the lid animates on the client and its state is kept on the server.
        return createTickerHelper(type, ModBlockEntities.DYED_SHULKER_BOX, DyedShulkerBoxBlockEntity::tick);
    }

    /**
     * The block entity is passed to openMenu as the menu provider. The client opens nothing itself
     * and only returns SUCCESS, so the click counts as used.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof DyedShulkerBoxBlockEntity be) {
            player.openMenu(be);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A broken box with its block entity yields one stack that holds both its colour and its
     * items; the loot table runs only when that block entity is missing.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedShulkerBoxBlockEntity be) {
            ItemStack drop = new ItemStack(this);
            drop.set(ModComponents.DYE_DATA, be.getDyeData());
            drop.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(be.getItems()));
            return List.of(drop);
        }
        return super.getDrops(state, builder);
    }

    /**
     * Unlike getDrops, the picked stack gets only the colour: the contents are left out, and
     * includeData is not read.
     */
    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedShulkerBoxBlockEntity be) {
            ItemStack stack = new ItemStack(this);
            stack.set(ModComponents.DYE_DATA, be.getDyeData());
            return stack;
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (level.getBlockEntity(pos) instanceof DyedShulkerBoxBlockEntity be) {
            DyeData data = stack.get(ModComponents.DYE_DATA);
            if (data != null) {
                be.setDyeData(data);
            }
            // copyInto writes the stored stacks into the block entity's own list. An item with no
            // CONTAINER leaves that list untouched, and colour and contents are applied
            // independently of each other.
            ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
            if (contents != null) {
                contents.copyInto(be.getItems());
            }
        }
    }
}
