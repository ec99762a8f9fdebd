/*
 * Mixes a dye-colour int into the falling-block render state through DyeColorHolder. It starts at
 * -1, the value the dye mixins treat as no colour.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.client.util.DyeColorHolder;

import net.minecraft.client.renderer.entity.state.FallingBlockRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds a per-render-state dye-color int to FallingBlockRenderState.
 */
@Mixin(FallingBlockRenderState.class)
public class FallingBlockRenderStateMixin implements DyeColorHolder {

    /**
     * Changed only through the setter below.
     */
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
