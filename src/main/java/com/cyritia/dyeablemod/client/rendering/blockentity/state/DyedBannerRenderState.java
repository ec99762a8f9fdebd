package com.cyritia.dyeablemod.client.rendering.blockentity.state;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.mojang.math.Transformation;

import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.BannerBlock;

/**
 * Render state for dyed banners.
 */
public class DyedBannerRenderState extends BlockEntityRenderState {

    /** Base RGB color of the banner. */
    public int baseColor = 0xFFFFFF;

    /** Pattern layers drawn on top of the base. */
    public List<DyedBannerBlockEntity.PatternLayer> layers = List.of();

    /**
     * Left at zero until set, so a state that is never filled in renders with phase zero.
     */
    public float phase;

    /** Display transformation applied when rendering. */
    public Transformation transformation = Transformation.IDENTITY;

    /** How the banner is attached; defaults to ground. */
    public BannerBlock.AttachmentType attachmentType = BannerBlock.AttachmentType.GROUND;
}
