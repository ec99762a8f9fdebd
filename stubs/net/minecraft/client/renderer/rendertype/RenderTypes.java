// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderTypes (plain, for running the mod here).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Factories for the render types the mod names, each bound to one texture.
 */
public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutout(Identifier texture) {
        return textured("entity_cutout", texture);
    }

    public static RenderType entitySolid(Identifier texture) {
        return textured("entity_solid", texture);
    }

    public static RenderType bannerPattern(Identifier texture) {
        return textured("banner_pattern", texture);
    }

    private static RenderType textured(String name, Identifier texture) {
        return RenderType.create(name, RenderSetup.builder(RenderPipelines.ENTITY)
                .withTexture("Sampler0", texture).createRenderSetup());
    }
}
