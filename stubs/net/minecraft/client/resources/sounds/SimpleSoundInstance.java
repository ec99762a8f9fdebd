// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance (plain, for running the mod here).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * A sound with fixed volume and pitch.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A GUI sound (no position) at volume 0.25 and the given pitch. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, 0.25F, pitch);
    }
}
