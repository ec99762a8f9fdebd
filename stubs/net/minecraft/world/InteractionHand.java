// Stand-in for Minecraft's net.minecraft.world.InteractionHand (plain, for running the mod here).
package net.minecraft.world;

/**
 * The hand a player uses.
 */
public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
