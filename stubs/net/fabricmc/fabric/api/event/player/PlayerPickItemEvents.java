// Stand-in for Fabric API's net.fabricmc.fabric.api.event.player.PlayerPickItemEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Pick-item (middle click) events on the server. BLOCK: listeners are asked in order; the first
 * non-null stack is the picked item; null means the block's default pick stack.
 */
public final class PlayerPickItemEvents {
    private PlayerPickItemEvents() {
    }

    /** Called when a player picks the item of a block; returns the stack or null. */
    public static final Event<PickItemFromBlock> BLOCK = EventFactory.createArrayBacked(PickItemFromBlock.class,
            listeners -> (player, pos, state, includeData) -> {
                for (PickItemFromBlock listener : listeners) {
                    ItemStack stack = listener.onPickItemFromBlock(player, pos, state, includeData);
                    if (stack != null) {
                        return stack;
                    }
                }
                return null;
            });

    /** Listener for {@link #BLOCK}. */
    @FunctionalInterface
    public interface PickItemFromBlock {
        ItemStack onPickItemFromBlock(ServerPlayer player, BlockPos pos, BlockState state, boolean includeData);
    }
}
