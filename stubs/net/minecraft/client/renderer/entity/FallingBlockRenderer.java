// Stand-in for Minecraft's net.minecraft.client.renderer.entity.FallingBlockRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.entity;

/**
 * The falling block entity renderer; only its type is needed here (a mixin target).
 */
public class FallingBlockRenderer {
}
