package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.IDyeableSheep;
import com.cyritia.dyeablemod.client.IDyeableSheepRenderState;

import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.world.entity.animal.sheep.Sheep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SheepRenderer.class)
public class SheepRendererMixin {

    /**
     * Runs at TAIL, after vanilla extraction. The sheep's colour is copied when it has one;
     * otherwise the state is reset to -1, since the renderer reuses its state between sheep.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void dyeable$extractCustomColor(Sheep entity, SheepRenderState state, float partialTicks, CallbackInfo ci) {
        IDyeableSheep dyeableSheep = (IDyeableSheep) entity;
        IDyeableSheepRenderState dyeableState = (IDyeableSheepRenderState) state;
        
        if (dyeableSheep.dyeable$hasCustomColor()) {
            dyeableState.dyeable$setCustomWoolColor(dyeableSheep.dyeable$getCustomColor());
        } else {
            dyeableState.dyeable$setCustomWoolColor(-1);
        }
    }
}
