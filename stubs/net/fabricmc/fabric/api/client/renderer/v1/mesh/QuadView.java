// Stand-in for Fabric API's net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView (plain, for running the mod here).
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

/**
 * Read access to a quad's four vertices.
 */
public interface QuadView {
    float u(int vertexIndex);

    float v(int vertexIndex);

    int color(int vertexIndex);
}
