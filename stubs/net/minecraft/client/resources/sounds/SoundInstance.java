// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance (plain, for running the mod here).
package net.minecraft.client.resources.sounds;

/**
 * A sound to be played.
 */
public interface SoundInstance {
}
