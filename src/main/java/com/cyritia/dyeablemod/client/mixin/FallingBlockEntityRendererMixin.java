/*
 * Copies the dye colour of a falling dyed concrete powder entity into the moving-block state
 * nested in its render state. The entity is cast to DyeColorSyncable and the nested state to
 * DyeColorHolder, so both must carry those mixed-in interfaces.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyeColorSyncable;
import com.cyritia.dyeablemod.client.util.DyeColorHolder;

import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.minecraft.client.renderer.entity.state.FallingBlockRenderState;
import net.minecraft.world.entity.item.FallingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the dye colour from a falling dyed-concrete-powder entity and
 * stores it in the corresponding MovingBlockRenderState.
 */
@Mixin(FallingBlockRenderer.class)
public class FallingBlockEntityRendererMixin {

    /**
     * Runs at RETURN so the moving-block state vanilla just filled is there to receive the colour.
     */
    @Inject(at = @At("RETURN"), method = "extractRenderState(Lnet/minecraft/world/entity/item/FallingBlockEntity;Lnet/minecraft/client/renderer/entity/state/FallingBlockRenderState;F)V")
    private void captureColor(FallingBlockEntity entity, FallingBlockRenderState renderState, float partialTick, CallbackInfo ci) {
        if (entity.getBlockState().is(ModBlocks.DYED_CONCRETE_POWDER)) {
            int color = ((DyeColorSyncable) entity).dyeable$getDyeColor();
            // -1 means no colour, so nothing is written and the holder keeps its current value.
            if (color != -1) {
                ((DyeColorHolder) renderState.movingBlockRenderState).dyeable$setDyeColor(color);
            }
        }
    }
}
