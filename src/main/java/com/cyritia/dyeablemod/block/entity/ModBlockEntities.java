/*
 * Registers each block entity type under the "dyeable" namespace as a static field, tying an
 * entity constructor to the blocks that may hold it. Registration runs in the class's static
 * initializer, so it happens the first time the class is touched; initialize() only logs, and
 * calling it during startup forces that load. Field initializers run top to bottom and read
 * ModBlocks, so those blocks must be constructible at that point. Entity constructors read their
 * type from these fields, so the matching field must be registered before any entity is created.
 */
package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.Dyeable;
import com.cyritia.dyeablemod.block.ModBlocks;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModBlockEntities {

    /**
     * Registry.register returns the built type, so the field and the registry hold the same
     * object; the id path is the key entities are saved under, so changing it leaves entities
     * saved with the old id unrecognized on load.
     */
    public static final BlockEntityType<DyeVatBlockEntity> DYE_VAT =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dye_vat"),
            FabricBlockEntityTypeBuilder.create(DyeVatBlockEntity::new, new Block[]{ModBlocks.DYE_VAT}).build()
        );

    public static final BlockEntityType<PaperPressBlockEntity> PAPER_PRESS =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "paper_press"),
            FabricBlockEntityTypeBuilder.create(PaperPressBlockEntity::new, new Block[]{ModBlocks.PAPER_PRESS}).build()
        );

    public static final BlockEntityType<WallpaperBlockEntity> WALLPAPER =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "wallpaper"),
            FabricBlockEntityTypeBuilder.create(WallpaperBlockEntity::new, new Block[]{ModBlocks.WALLPAPER}).build()
        );

    /**
     * Each dyed block type from here on pairs one DyedBlockEntity subclass with exactly one block,
     * sharing storage and sync code from that base class.
     */
    public static final BlockEntityType<DyedWoolBlockEntity> DYED_WOOL =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_wool"),
            FabricBlockEntityTypeBuilder.create(DyedWoolBlockEntity::new, new Block[]{ModBlocks.DYED_WOOL}).build()
        );

    public static final BlockEntityType<DyedCarpetBlockEntity> DYED_CARPET =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_carpet"),
            FabricBlockEntityTypeBuilder.create(DyedCarpetBlockEntity::new, new Block[]{ModBlocks.DYED_CARPET}).build()
        );

    public static final BlockEntityType<DyedConcreteBlockEntity> DYED_CONCRETE =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete"),
            FabricBlockEntityTypeBuilder.create(DyedConcreteBlockEntity::new, new Block[]{ModBlocks.DYED_CONCRETE}).build()
        );

    public static final BlockEntityType<DyedConcretePowderBlockEntity> DYED_CONCRETE_POWDER =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete_powder"),
            FabricBlockEntityTypeBuilder.create(DyedConcretePowderBlockEntity::new, new Block[]{ModBlocks.DYED_CONCRETE_POWDER}).build()
        );

    public static final BlockEntityType<DyedTerracottaBlockEntity> DYED_TERRACOTTA =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_terracotta"),
            FabricBlockEntityTypeBuilder.create(DyedTerracottaBlockEntity::new, new Block[]{ModBlocks.DYED_TERRACOTTA}).build()
        );

    public static final BlockEntityType<DyedGlassBlockEntity> DYED_GLASS =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_glass"),
            FabricBlockEntityTypeBuilder.create(DyedGlassBlockEntity::new, new Block[]{ModBlocks.DYED_GLASS}).build()
        );

    public static final BlockEntityType<DyedGlassPaneBlockEntity> DYED_GLASS_PANE =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_glass_pane"),
            FabricBlockEntityTypeBuilder.create(DyedGlassPaneBlockEntity::new, new Block[]{ModBlocks.DYED_GLASS_PANE}).build()
        );

    /**
     * One type serves both the floor and the wall banner, so either block can host a
     * DyedBannerBlockEntity; a block left out of this array is not a valid host for this type.
     */
    public static final BlockEntityType<DyedBannerBlockEntity> DYED_BANNER =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_banner"),
            FabricBlockEntityTypeBuilder.create(DyedBannerBlockEntity::new,
                new Block[]{ModBlocks.DYED_BANNER, ModBlocks.DYED_WALL_BANNER}).build()
        );

    public static final BlockEntityType<DyedBedBlockEntity> DYED_BED =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_bed"),
            FabricBlockEntityTypeBuilder.create(DyedBedBlockEntity::new, new Block[]{ModBlocks.DYED_BED}).build()
        );

    public static final BlockEntityType<DyedShulkerBoxBlockEntity> DYED_SHULKER_BOX =
        Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box"),
            FabricBlockEntityTypeBuilder.create(DyedShulkerBoxBlockEntity::new, new Block[]{ModBlocks.DYED_SHULKER_BOX}).build()
        );

    /**
     * Has no work of its own: referencing the class runs the static registrations above, and the
     * log line marks that point during startup.
     */
    public static void initialize() {
        Dyeable.LOGGER.info("Registering DyeableMod block entities");
    }
}
