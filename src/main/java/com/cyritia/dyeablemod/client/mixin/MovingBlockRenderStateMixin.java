/*
 * Gives the moving-block render state a dye-colour slot through DyeColorHolder, defaulting to -1.
 * FallingBlockEntityRendererMixin writes it only when the falling entity has a real colour.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.client.util.DyeColorHolder;

import net.minecraft.client.renderer.block.MovingBlockRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds a per-render-state dye-color int to MovingBlockRenderState.
 */
@Mixin(MovingBlockRenderState.class)
public class MovingBlockRenderStateMixin implements DyeColorHolder {

    @Unique
    private int dyeable$dyeColor = -1;

    @Override
    public int dyeable$getDyeColor() {
        return dyeable$dyeColor;
    }

    @Override
    public void dyeable$setDyeColor(int color) {
        this.dyeable$dyeColor = color;
    }
}
