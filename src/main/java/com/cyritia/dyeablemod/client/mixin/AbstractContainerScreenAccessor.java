/*
 * Exposes the container screen's private leftPos and topPos fields through Mixin-generated
 * getters, giving the screen's left and top offsets.
 */
package com.cyritia.dyeablemod.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    int dyeable$getLeftPos();

    @Accessor("topPos")
    int dyeable$getTopPos();
}
