/*
 * Plain render-state holder for a dyed shulker box, carrying its packed color, facing direction
 * and lid progress, which default to white, up and zero.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity.state;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;

public class DyedShulkerBoxRenderState extends BlockEntityRenderState {

    /** Packed RGB color; defaults to white. */
    public int color = 0xFFFFFF;
    public Direction direction = Direction.UP;
    public float progress = 0.0F;
}
