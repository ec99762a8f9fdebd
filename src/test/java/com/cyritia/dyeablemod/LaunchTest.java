package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.paint.PaintPackets;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatternGroups;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperPackets;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

/**
 * Job 1: the mod starts the launcher's way and registers its blocks, items, menus, payload types
 * and the givepaint command, and data/ fills the wallpaper pattern and group registries.
 */
class LaunchTest {

    @Test
    void modStartsAndRegistersItsParts() throws CommandSyntaxException {
        TestWorld world = new TestWorld();
        assertEquals(15, ours(BuiltInRegistries.BLOCK), "blocks");
        assertEquals(18, ours(BuiltInRegistries.ITEM), "items");
        assertEquals(13, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE), "block entity types");
        assertEquals(2, ours(BuiltInRegistries.MENU), "menus");
        assertNotNull(PayloadTypeRegistry.serverboundPlay().codec(PaintPackets.PaintBlockPayload.TYPE));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(PaintPackets.RebuildChunkPayload.TYPE));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(WallpaperPackets.SyncFacePayload.TYPE));
        assertEquals(13, Launcher.server.registryAccess().lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY).size());
        assertEquals(1, Launcher.server.registryAccess().lookupOrThrow(ModWallpaperPatternGroups.REGISTRY_KEY).size());

        Launcher.server.getCommands().getDispatcher().execute("givepaint 300", CommandSourceStack.of(world.player));
        assertEquals(ModItems.PAINT_BUCKET, world.player.getInventory().getItem(0).getItem());
    }

    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(Dyeable.MOD_ID)).count();
    }
}
