// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (plain, for running the mod here).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * The vanilla sounds the mod plays.
 */
public final class SoundEvents {
    public static final SoundEvent SHEEP_SHEAR = new SoundEvent(Identifier.withDefaultNamespace("entity.sheep.shear"));
    public static final SoundEvent UI_LOOM_SELECT_PATTERN =
            new SoundEvent(Identifier.withDefaultNamespace("ui.loom.select_pattern"));

    private SoundEvents() {
    }
}
