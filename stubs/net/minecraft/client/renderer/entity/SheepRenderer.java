// Stand-in for Minecraft's net.minecraft.client.renderer.entity.SheepRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.entity;

/**
 * The sheep renderer; only its type is needed here (a mixin target).
 */
public class SheepRenderer {
}
