// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (plain, for running the mod here).
package net.minecraft.sounds;

/**
 * Sound volume categories.
 */
public enum SoundSource {
    MASTER,
    BLOCKS,
    NEUTRAL,
    PLAYERS
}
