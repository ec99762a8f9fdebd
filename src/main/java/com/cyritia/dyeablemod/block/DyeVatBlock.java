package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.block.entity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The vat keeps its water, items and progress in a DyeVatBlockEntity; the block state only carries
 * the visual water level. Its contents drop through the block entity's removal, as for any
 * Container.
 */
public class DyeVatBlock extends Block implements EntityBlock {

    /**
     * Surface height above the vat's 2/16 floor, in sixteenths of a block. 12 keeps a full vat's
     * surface at 14/16, inside the rim.
     */
    public static final int MAX_VISUAL_LEVEL = 12;
    public static final IntegerProperty WATER_LEVEL_VISUAL = IntegerProperty.create("water_level", 0, MAX_VISUAL_LEVEL);

    public DyeVatBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WATER_LEVEL_VISUAL, 0));
    }

    /**
     * Rounds up, so any water at all shows level 1 and only an empty vat shows 0. 500 water gives
     * 6, MAX_WATER gives MAX_VISUAL_LEVEL.
     */
    public static int toVisualLevel(int water) {
        if (water <= 0) return 0;
        int capped = Math.min(water, DyeVatBlockEntity.MAX_WATER);
        return (capped * MAX_VISUAL_LEVEL + DyeVatBlockEntity.MAX_WATER - 1) / DyeVatBlockEntity.MAX_WATER;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATER_LEVEL_VISUAL);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyeVatBlockEntity(pos, state);
    }

    /**
     * Crafting runs on the server only; clients see the results through block updates.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.DYE_VAT) return null;
        return (lvl, pos, st, be) -> ((DyeVatBlockEntity) be).tick(lvl, pos, st);
    }

    /**
     * Same rule as the dispenser behaviour in Dyeable: a water bucket adds BUCKET_FILL while the
     * vat holds that much or less. Every other item, and a bucket on a fuller vat, falls through
     * to useWithoutItem and opens the menu.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        if (stack.is(Items.WATER_BUCKET) && level.getBlockEntity(pos) instanceof DyeVatBlockEntity vat
                && vat.getWaterLevel() <= DyeVatBlockEntity.BUCKET_FILL) {
            if (!level.isClientSide()) {
                vat.addWater(DyeVatBlockEntity.BUCKET_FILL);
                // Creative players keep the full bucket.
                if (!player.isCreative()) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The block entity is the MenuProvider; only the server opens the menu.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof DyeVatBlockEntity vat) {
            player.openMenu(vat);
        }
        return InteractionResult.SUCCESS;
    }
}
