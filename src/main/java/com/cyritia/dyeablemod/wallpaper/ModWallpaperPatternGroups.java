/*
 * Defines the registry key under which wallpaper pattern groups are registered; initialize only
 * logs, so calling it mainly forces this class to load and create the key.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.cyritia.dyeablemod.Dyeable;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ModWallpaperPatternGroups {

    public static final ResourceKey<Registry<WallpaperPatternGroup>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("dyeable", "wallpaper_pattern_group"));

    public static void initialize() {
        Dyeable.LOGGER.info("Registering wallpaper pattern group registry key");
    }
}
