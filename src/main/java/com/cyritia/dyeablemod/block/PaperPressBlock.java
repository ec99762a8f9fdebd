package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.PaperPressBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The press holds its inputs in a PaperPressBlockEntity, which is also the MenuProvider. Any use,
 * with or without an item in hand, opens the press menu.
 */
public class PaperPressBlock extends Block implements EntityBlock {

    public PaperPressBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PaperPressBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; the client is told through the menu packet.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof PaperPressBlockEntity press) {
            player.openMenu(press);
        }
        return InteractionResult.SUCCESS;
    }
}
