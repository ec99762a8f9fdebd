/*
 * Checks in one test that the mod has started and registered everything. It counts the entries in
 * each built-in registry whose namespace is the mod id, and checks the client-side hooks the mod
 * registers: creative tab output, the menu screen, the bed renderer, the special model renderer,
 * the model layer, tints and payload codecs. It then counts the wallpaper pattern and group
 * entries loaded into the server's registries, and ends by running givepaint as an operator. The
 * TestWorld is built first, since it supplies the player and the later checks read
 * Launcher.server.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyritia.dyeablemod.block.entity.ModBlockEntities;
import com.cyritia.dyeablemod.client.ModClient;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.paint.PaintPackets;
import com.cyritia.dyeablemod.screen.ModMenus;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatternGroups;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperPackets;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * Job 1: the mod starts the launcher's way and registers its blocks, items, menus, creative tab
 * entries, screens, renderers, model layer, tints, payload types and the givepaint command, and
 * data/ fills the wallpaper pattern and group registries.
 */
class LaunchTest {

    @Test
    void modStartsAndRegistersItsParts() throws CommandSyntaxException {
        TestWorld world = new TestWorld();
        // Exact counts, so adding or removing a block, item, block entity type or menu means
        // changing these numbers.
        assertEquals(15, ours(BuiltInRegistries.BLOCK), "blocks");
        assertEquals(18, ours(BuiltInRegistries.ITEM), "items");
        assertEquals(13, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE), "block entity types");
        assertEquals(2, ours(BuiltInRegistries.MENU), "menus");
        // Runs the tab's build events and looks for the dye vat in what they put into the
        // functional blocks tab.
        assertTrue(CreativeModeTabEvents.buildOutput(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream()
                .anyMatch(stack -> stack.is(ModItems.DYE_VAT)), "creative tab");
        assertNotNull(MenuScreens.getConstructor(ModMenus.PAPER_PRESS), "screen");
        assertTrue(BlockEntityRenderers.providers().containsKey(ModBlockEntities.DYED_BED), "bed renderer");
        assertNotNull(SpecialModelRenderers.ID_MAPPER.getValue(Identifier.fromNamespaceAndPath("dyeable", "dyed_bed")));
        assertTrue(ModelLayerRegistry.layers().containsKey(ModClient.WALLPAPER_FLAT), "flat wallpaper layer");
        // Checks a tint on a vanilla block, grass, to show the client tint registrations have run.
        assertFalse(BlockColorRegistry.get(Blocks.GRASS_BLOCK).isEmpty(), "grass tint");
        assertNotNull(PayloadTypeRegistry.serverboundPlay().codec(PaintPackets.PaintBlockPayload.TYPE));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(PaintPackets.RebuildChunkPayload.TYPE));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(WallpaperPackets.SyncFacePayload.TYPE));
        // These counts come from the data-driven registries filled from the mod's data files: 13
        // patterns and 1 group.
        assertEquals(13, Launcher.server.registryAccess().lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY).size());
        assertEquals(1, Launcher.server.registryAccess().lookupOrThrow(ModWallpaperPatternGroups.REGISTRY_KEY).size());

        // Needs gamemaster permission, because the same command without it is refused in
        // PaintTest. The bucket lands in the player's first slot.
        Launcher.server.getCommands().getDispatcher().execute("givepaint 300",
                CommandSourceStack.of(world.player).withPermission(Commands.LEVEL_GAMEMASTERS));
        assertEquals(ModItems.PAINT_BUCKET, world.player.getInventory().getItem(0).getItem());
    }

    private static long ours(Registry<?> registry) {
        // Counts only identifiers whose namespace equals Dyeable.MOD_ID, so vanilla entries never
        // count.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(Dyeable.MOD_ID)).count();
    }
}
