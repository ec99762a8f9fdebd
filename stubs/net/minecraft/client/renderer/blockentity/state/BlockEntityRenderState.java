// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a block entity renderer draws from: position, state, light and breaking progress.
 */
public class BlockEntityRenderState {
    public BlockPos blockPos;
    public BlockState blockState;
    /** Packed light; full bright until extracted. */
    public int lightCoords = 0xF000F0;
    public ModelFeatureRenderer.CrumblingOverlay breakProgress;

    /** Copies the common values from the block entity into the state. */
    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state,
                                   ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockState = blockEntity.getBlockState();
        state.breakProgress = breakProgress;
        if (blockEntity.getLevel() != null) {
            int block = blockEntity.getLevel().getBrightness(LightLayer.BLOCK, state.blockPos);
            int sky = blockEntity.getLevel().getBrightness(LightLayer.SKY, state.blockPos);
            state.lightCoords = sky << 20 | block << 4;
        }
    }
}
