package com.cyritia.dyeablemod;

import net.fabricmc.loader.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starts the mod the launcher's way (once per test run) and gives a test a fresh stand-in level
 * with one player in it.
 */
final class TestWorld {
    final ServerLevel level;
    final ServerPlayer player;

    TestWorld() {
        try {
            Launcher.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.level = new ServerLevel(Launcher.server);
        this.player = new ServerPlayer(this.level);
    }

    /** The player right-clicks FACE of the block at POS holding STACK in HAND, as the host does. */
    InteractionResult use(InteractionHand hand, ItemStack stack, BlockPos pos, Direction face) {
        this.player.setItemInHand(hand, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
        return this.player.gameMode.useItemOn(this.player, this.level, stack, hand, hit);
    }
}
