/*
 * Per-frame snapshot of one dyed bed half; white, north and foot are defaults until
 * extractRenderState overwrites them.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity.state;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;

public class DyedBedRenderState extends BlockEntityRenderState {
    public int color = 0xFFFFFF;
    public Direction facing = Direction.NORTH;
    public BedPart part = BedPart.FOOT;
}
