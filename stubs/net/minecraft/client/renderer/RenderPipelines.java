// Stand-in for Minecraft's net.minecraft.client.renderer.RenderPipelines (plain, for running the mod here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * The render pipelines the mod names.
 */
public final class RenderPipelines {
    public static final RenderPipeline TRANSLUCENT_BLOCK = new RenderPipeline("translucent_block");
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
    /** Stand-in only: the pipeline behind the entity render types. */
    public static final RenderPipeline ENTITY = new RenderPipeline("entity");

    private RenderPipelines() {
    }
}
