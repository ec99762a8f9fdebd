/*
 * Describes a registered wallpaper pattern as a translation key and an optional catalyst string;
 * pattern layers refer to these entries through holders under the wallpaper pattern registry key.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public record WallpaperPattern(
    String translationKey,
    Optional<String> catalyst
) {
    public static final Codec<WallpaperPattern> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.STRING.fieldOf("translation_key").forGetter(WallpaperPattern::translationKey),
            Codec.STRING.optionalFieldOf("catalyst").forGetter(WallpaperPattern::catalyst)
        ).apply(instance, WallpaperPattern::new)
    );
}
