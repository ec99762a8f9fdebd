package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * Standing banner with an RGB base colour and RGB pattern layers, kept in a DyedBannerBlockEntity.
 * The item carries them as DYE_DATA and BANNER_LAYERS. The static helpers serve the wall banner
 * too.
 */
public class DyedBannerBlock extends BannerBlock implements EntityBlock {

    public DyedBannerBlock(BlockBehaviour.Properties properties) {
        // The vanilla colour is unused: the block entity holds the real one.
        super(DyeColor.WHITE, properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DyedBannerBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        if (builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof DyedBannerBlockEntity be) {
            return List.of(toItem(be));
        }
        return super.getDrops(state, builder);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        if (level.getBlockEntity(pos) instanceof DyedBannerBlockEntity be) {
            return toItem(be);
        }
        return super.getCloneItemStack(level, pos, state, includeData);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (level.getBlockEntity(pos) instanceof DyedBannerBlockEntity be) {
            fromItem(be, stack);
        }
    }

    /** The banner item for a placed banner, with its base colour and layers. */
    static ItemStack toItem(DyedBannerBlockEntity be) {
        ItemStack stack = new ItemStack(ModItems.DYED_BANNER);
        // The block entity keeps only the colour, so the mix count starts again at 0.
        stack.set(ModComponents.DYE_DATA, new DyeData(be.getBaseColor(), 0, true));
        if (!be.getLayers().isEmpty()) {
            stack.set(ModComponents.BANNER_LAYERS, List.copyOf(be.getLayers()));
        }
        return stack;
    }

    /** Copies the item's base colour, then its layers, into a just placed banner. */
    static void fromItem(DyedBannerBlockEntity be, ItemStack stack) {
        DyeData data = stack.get(ModComponents.DYE_DATA);
        if (data != null) {
            be.setFromDyeData(data);
        }
        List<DyedBannerBlockEntity.PatternLayer> layers = stack.get(ModComponents.BANNER_LAYERS);
        if (layers != null) {
            layers.forEach(be::addLayer);
        }
    }
}
