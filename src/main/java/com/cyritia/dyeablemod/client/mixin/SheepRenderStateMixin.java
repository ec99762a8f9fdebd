/*
 * Adds a custom wool colour to the sheep render state and makes getWoolColor return it when one is
 * set. The colour is stored as RGB, with -1 meaning unset; when it is set, the override adds full
 * alpha and cancels the vanilla computation.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.client.IDyeableSheepRenderState;

import net.minecraft.client.renderer.entity.state.SheepRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SheepRenderState.class)
public class SheepRenderStateMixin implements IDyeableSheepRenderState {

    @Unique
    private int dyeable$customWoolColor = -1;

    @Override
    public int dyeable$getCustomWoolColor() {
        return dyeable$customWoolColor;
    }

    @Override
    public void dyeable$setCustomWoolColor(int color) {
        this.dyeable$customWoolColor = color;
    }

    /**
     * For example, a stored 0x3366CC is returned as 0xFF3366CC, while -1 lets vanilla compute its
     * own wool colour.
     */
    @Inject(method = "getWoolColor", at = @At("HEAD"), cancellable = true)
    private void dyeable$overrideWoolColor(CallbackInfoReturnable<Integer> cir) {
        if (dyeable$customWoolColor != -1) {
            cir.setReturnValue(0xFF000000 | dyeable$customWoolColor);
        }
    }
}
