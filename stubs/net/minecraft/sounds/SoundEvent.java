// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (plain, for running the mod here).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * A sound by id; nothing is played here.
 *
 * @param location the sound id
 */
public record SoundEvent(Identifier location) {
}
