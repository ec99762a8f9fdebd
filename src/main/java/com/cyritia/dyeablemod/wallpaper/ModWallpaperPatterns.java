/*
 * Defines the registry key for wallpaper patterns, which pattern layers use to resolve and sync
 * their pattern holders; initialize only logs a message.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.cyritia.dyeablemod.Dyeable;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ModWallpaperPatterns {

    public static final ResourceKey<Registry<WallpaperPattern>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("dyeable", "wallpaper_pattern"));

    public static void initialize() {
        Dyeable.LOGGER.info("Registering wallpaper pattern registry key");
    }
}
