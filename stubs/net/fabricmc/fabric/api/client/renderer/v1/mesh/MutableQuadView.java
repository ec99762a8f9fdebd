// Stand-in for Fabric API's net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView (plain, for running the mod here).
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

/**
 * Write access to a quad's four vertices.
 */
public interface MutableQuadView extends QuadView {
    MutableQuadView uv(int vertexIndex, float u, float v);

    MutableQuadView color(int vertexIndex, int color);

    /** Multiplies each vertex colour, channel by channel, by the given ARGB colour. */
    MutableQuadView multiplyColor(int color);
}
