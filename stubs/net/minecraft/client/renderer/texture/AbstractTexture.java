// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

/**
 * A texture that the texture manager can hold; no GPU resources here.
 */
public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
