// Stand-in for Minecraft's net.minecraft.world.item.BannerItem (plain, for running the mod here).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A banner item: places the standing banner on a floor and the wall banner on a side face.
 */
public class BannerItem extends BlockItem {
    private final Block wallBlock;

    public BannerItem(Block block, Block wallBlock, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        bindBlock(wallBlock, this);
    }

    /** The base colour of a vanilla banner; white for a banner block that is not a {@link BannerBlock}. */
    public DyeColor getColor() {
        return getBlock() instanceof BannerBlock banner ? banner.getColor() : DyeColor.WHITE;
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        if (face != Direction.UP && face != Direction.DOWN) {
            BlockState wall = wallBlock.getStateForPlacement(context);
            if (wall != null) {
                return wall;
            }
        }
        return super.getPlacementState(context);
    }
}
