// Stand-in for Fabric API's net.fabricmc.fabric.impl.client.indigo.renderer.render.AltModelBlockRendererImpl (plain, for running the mod here).
package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.minecraft.core.BlockPos;

/**
 * Indigo's block model renderer; only its shape for a mixin target: the position being drawn
 * and the quad tint hook.
 */
public class AltModelBlockRendererImpl {
    private BlockPos pos;

    private void tintQuad(MutableQuadView quad) {
    }
}
