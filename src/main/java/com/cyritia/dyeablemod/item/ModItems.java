/*
 * Registers every item of the mod in the vanilla item registry through static field initializers,
 * so all of the registrations run the first time anything touches this class. Each entry uses an
 * identifier in the "dyeable" namespace twice: once as the registry name and once inside the
 * ResourceKey set on the item's properties. The block items read their blocks from ModBlocks,
 * which makes that class initialize first. initialize() logs a message and hooks four of the items
 * into creative tabs through Fabric tab events. Calling it from mod setup is what triggers the
 * class load, and so the registrations, before the registries are frozen.
 */
package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.Dyeable;
import com.cyritia.dyeablemod.block.ModBlocks;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class ModItems {

    /**
     * Stacks up to 64. The path "mixed_dye" appears in both the registry identifier and the
     * ResourceKey, so a rename has to change both strings or the key set on the item will name a
     * different entry from the one it is registered under.
     */
    public static final MixedDyeItem MIXED_DYE = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "mixed_dye"),
        new MixedDyeItem(new Item.Properties().stacksTo(64).setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "mixed_dye")))));

    /**
     * No color is set here; a usable bucket comes from PaintBucketItem.create or createIntense,
     * which add the PaintData component that the brush reads.
     */
    public static final PaintBucketItem PAINT_BUCKET = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "paint_bucket"),
        new PaintBucketItem(new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "paint_bucket")))));

    /**
     * durability(128) gives 128 points, which PaintBrushItem spends one per painted block through
     * hurtAndBreak; giving an item durability also limits its stack size to one.
     */
    public static final PaintBrushItem PAINTBRUSH = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "paintbrush"),
        new PaintBrushItem(new Item.Properties().durability(128).setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "paintbrush")))));

    /**
     * Uses the same 128-point durability as the brush.
     */
    public static final ScraperItem PAINT_SCRAPER = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "paint_scraper"),
        new ScraperItem(new Item.Properties().durability(128).setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "paint_scraper")))));

    /**
     * Referencing ModBlocks.DYE_VAT here is what loads ModBlocks, so that block must already exist
     * when this initializer runs.
     */
    public static final BlockItem DYE_VAT = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dye_vat"),
        new BlockItem(ModBlocks.DYE_VAT, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dye_vat")))));

    public static final BlockItem PAPER_PRESS = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "paper_press"),
        new BlockItem(ModBlocks.PAPER_PRESS, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "paper_press")))));

    /**
     * A bare wallpaper stack has no DYE_DATA, and WallpaperItem.useOn fails on it;
     * WallpaperItem.create is the path that fills in a base color and an empty layer list.
     */
    public static final WallpaperItem WALLPAPER = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "wallpaper"),
        new WallpaperItem(new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "wallpaper")))));

    // BlockItems für gefärbte Varianten
    public static final BlockItem DYED_WOOL = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_wool"),
        new BlockItem(ModBlocks.DYED_WOOL, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_wool")))));

    /**
     * Like the other dyed variants, this plain BlockItem only places its ModBlocks block; any
     * color handling is outside this class.
     */
    public static final BlockItem DYED_CARPET = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_carpet"),
        new BlockItem(ModBlocks.DYED_CARPET, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_carpet")))));

    public static final BlockItem DYED_CONCRETE = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete"),
        new BlockItem(ModBlocks.DYED_CONCRETE, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete")))));

    public static final BlockItem DYED_CONCRETE_POWDER = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete_powder"),
        new BlockItem(ModBlocks.DYED_CONCRETE_POWDER, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete_powder")))));

    public static final BlockItem DYED_TERRACOTTA = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_terracotta"),
        new BlockItem(ModBlocks.DYED_TERRACOTTA, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_terracotta")))));

    public static final BlockItem DYED_GLASS = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_glass"),
        new BlockItem(ModBlocks.DYED_GLASS, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_glass")))));

    public static final BlockItem DYED_GLASS_PANE = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_glass_pane"),
        new BlockItem(ModBlocks.DYED_GLASS_PANE, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_glass_pane")))));

    /**
     * Takes both the standing and the wall banner blocks, so the single item covers both
     * placements.
     */
    public static final DyedBannerItem DYED_BANNER = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_banner"),
        new DyedBannerItem(ModBlocks.DYED_BANNER, ModBlocks.DYED_WALL_BANNER,
            new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_banner")))));

    public static final BlockItem DYED_BED = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_bed"),
        new BlockItem(ModBlocks.DYED_BED, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_bed")))));

    /**
     * An anonymous BlockItem subclass is created here so that canFitInsideContainerItems can be
     * overridden.
     */
    public static final BlockItem DYED_SHULKER_BOX = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box"),
        new BlockItem(ModBlocks.DYED_SHULKER_BOX, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box")))) {
            // Returning false keeps this item out of container items such as bundles and other
            // shulker boxes, matching vanilla shulker boxes.
            @Override
            public boolean canFitInsideContainerItems() {
                return false;
            }
        });

    // Test-Item
    public static final BlockItem TEST_BLOCK = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("dyeable", "test_block"),
        new BlockItem(ModBlocks.TEST_BLOCK, new Item.Properties().setId(ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("dyeable", "test_block")))));

    /**
     * Each call registers new tab listeners, so calling it twice would add every one of these
     * items to its tab twice. Items not named below, such as the dyes, bucket, wallpaper and dyed
     * blocks, are registered but are not added to any tab here.
     */
    public static void initialize() {
        Dyeable.LOGGER.info("Registering DyeableMod items");

        // Add blocks to creative inventory
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
            .register(creativeTab -> creativeTab.accept(DYE_VAT));
        // A separate listener on the same tab event; the two functional blocks are added by two
        // independent callbacks.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
            .register(creativeTab -> creativeTab.accept(PAPER_PRESS));

        // Add tools to creative inventory
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
            .register(creativeTab -> creativeTab.accept(PAINTBRUSH));
        // Both tools go to the tools tab through their own listeners, in the same way as the
        // blocks above.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
            .register(creativeTab -> creativeTab.accept(PAINT_SCRAPER));
    }
}
