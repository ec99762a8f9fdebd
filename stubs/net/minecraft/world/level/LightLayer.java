// Stand-in for Minecraft's net.minecraft.world.level.LightLayer (plain, for running the mod here).
package net.minecraft.world.level;

/**
 * Sky light or block light.
 */
public enum LightLayer {
    SKY,
    BLOCK
}
