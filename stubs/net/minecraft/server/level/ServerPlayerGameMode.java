// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (plain, for running the mod here).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * How a server player breaks and uses blocks (the paths tests drive).
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Breaks the block as the player: Fabric's BEFORE event may cancel it; then
     * playerWillDestroy, removal, drops through playerDestroy (not in creative) and the AFTER event.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = this.player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, this.player, pos, state, blockEntity)) {
            return false;
        }
        BlockState destroyed = state.getBlock().playerWillDestroy(level, pos, state, this.player);
        boolean removed = level.removeBlock(pos, false);
        if (removed && !this.player.isCreative()) {
            ItemStack tool = this.player.getMainHandItem().copy();
            destroyed.getBlock().playerDestroy(level, this.player, pos, destroyed, blockEntity, tool);
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this.player, pos, state, blockEntity);
        return removed;
    }

    /**
     * Uses the held stack on a block: the block's useItemOn, then (for TRY_WITH_EMPTY_HAND in the
     * main hand) useWithoutItem, then the item's useOn.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (!stack.isEmpty() || hand == InteractionHand.MAIN_HAND) {
            InteractionResult itemResult = state.useItemOn(stack, level, player, hand, hitResult);
            if (itemResult.consumesAction()) {
                return itemResult;
            }
            if (itemResult == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult emptyResult = state.useWithoutItem(level, player, hitResult);
                if (emptyResult.consumesAction()) {
                    return emptyResult;
                }
            }
        }
        if (!stack.isEmpty()) {
            return stack.getItem().useOn(new UseOnContext(player, hand, hitResult));
        }
        return InteractionResult.PASS;
    }
}
