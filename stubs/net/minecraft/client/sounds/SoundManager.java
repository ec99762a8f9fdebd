// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager (plain, for running the mod here).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Plays sounds; here it accepts them and plays nothing.
 */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
