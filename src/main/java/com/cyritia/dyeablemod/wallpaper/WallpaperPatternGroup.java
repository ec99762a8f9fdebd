/*
 * Describes a named group of wallpaper patterns as a translation key plus a list of pattern
 * identifiers.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;

public record WallpaperPatternGroup(
        String translationKey,
        List<Identifier> patterns
) {
    /**
     * Both fields are required, and patterns are read as plain identifiers, so decoding does not
     * check that each one names a registered pattern.
     */
    public static final Codec<WallpaperPatternGroup> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("translation_key").forGetter(WallpaperPatternGroup::translationKey),
                    Identifier.CODEC.listOf().fieldOf("patterns").forGetter(WallpaperPatternGroup::patterns)
            ).apply(instance, WallpaperPatternGroup::new)
    );
}
