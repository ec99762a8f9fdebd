// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (plain, for running the mod here).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * A use-on context for placing a block: the target is the clicked block when it is air, else
 * the space in front of the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        BlockPos clicked = context.getClickedPos();
        this.placePos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return placePos;
    }

    /** Whether the target space is free (air). */
    public boolean canPlace() {
        return getLevel().getBlockState(placePos).isAir();
    }

}
