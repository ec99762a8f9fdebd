// Stand-in for Minecraft's net.minecraft.client.resources.metadata.animation.FrameSize (plain, for running the mod here).
package net.minecraft.client.resources.metadata.animation;

/**
 * Width and height of a sprite frame.
 */
public record FrameSize(int width, int height) {
}
