/*
 * Registers each block of the dyeable namespace into the game's block registry as a static field,
 * so each block is created and registered once, when the class is first initialized. Each entry
 * pairs a registry identifier with a Properties builder whose setId key names the same path, and
 * the field holds the instance that Registry.register returns. The fields are initialized top to
 * bottom, and nothing runs until some code touches the class, which is what initialize() is for.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.Dyeable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {

    /**
     * Typed as DyeVatBlock, like the paper press and wallpaper below, so callers can reach
     * subclass members without a cast; the rest are stored as plain Block. strength sets hardness
     * and blast resistance to the same value, and noOcclusion with isViewBlocking false means
     * neighbouring faces are not culled against this block and it does not count as blocking view.
     */
    public static final DyeVatBlock DYE_VAT = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dye_vat"),
            new DyeVatBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .isViewBlocking((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dye_vat")))
            )
    );

    /**
     * The identifier string appears twice per entry, once for the registry and once inside setId;
     * changing one without the other leaves the block's own id different from the key it was
     * registered under.
     */
    public static final PaperPressBlock PAPER_PRESS = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "paper_press"),
            new PaperPressBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .isViewBlocking((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "paper_press")))
            )
    );

    /**
     * Strength 0.1 makes this the quickest to break of all entries here, while it keeps the same
     * non-occluding, non-view-blocking settings as the two blocks above.
     */
    public static final WallpaperBlock WALLPAPER = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "wallpaper"),
            new WallpaperBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.1F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .isViewBlocking((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "wallpaper")))
            )
    );

    /**
     * Built with DyedWoolBlock, which stores its color in a block entity; unlike the glass and
     * banner entries it keeps default occlusion.
     */
    public static final Block DYED_WOOL = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_wool"),
            new DyedWoolBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.8F)
                            .sound(SoundType.WOOL)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_wool")))
            )
    );

    /**
     * Shares wool's 0.8 strength and wool sound, with default occlusion and collision.
     */
    public static final Block DYED_CARPET = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_carpet"),
            new DyedCarpetBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.8F)
                            .sound(SoundType.WOOL)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_carpet")))
            )
    );

    /**
     * Concrete takes 1.8 strength with stone sounds, while its powder form below is set to 0.5
     * with sand sounds.
     */
    public static final Block DYED_CONCRETE = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete"),
            new DyedConcreteBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.8F)
                            .sound(SoundType.STONE)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete")))
            )
    );

    /**
     * Only strength and sound set the powder apart from the concrete entry; occlusion and
     * collision stay at their defaults.
     */
    public static final Block DYED_CONCRETE_POWDER = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete_powder"),
            new DyedConcretePowderBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.5F)
                            .sound(SoundType.SAND)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_concrete_powder")))
            )
    );

    /**
     * Terracotta sits at 1.25 strength, between concrete and banners, with stone sounds.
     */
    public static final Block DYED_TERRACOTTA = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_terracotta"),
            new DyedTerracottaBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.25F)
                            .sound(SoundType.STONE)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_terracotta")))
            )
    );

    /**
     * Besides the see-through flags, glass turns off mob spawning on it, redstone conduction and
     * suffocation, so entities overlapping it take no suffocation damage and it does not carry
     * power the way a conductive block does.
     */
    public static final Block DYED_GLASS = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_glass"),
            new DyedGlassBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.3F)
                            .sound(SoundType.GLASS)
                            .noOcclusion()
                            .isViewBlocking((s, l, p) -> false)
                            .isValidSpawn((s, l, p, t) -> false)
                            .isRedstoneConductor((s, l, p) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_glass")))
            )
    );

    /**
     * Uses the same property set as dyed glass, entry for entry, under its own identifier.
     */
    public static final Block DYED_GLASS_PANE = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_glass_pane"),
            new DyedGlassPaneBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.3F)
                            .sound(SoundType.GLASS)
                            .noOcclusion()
                            .isViewBlocking((s, l, p) -> false)
                            .isValidSpawn((s, l, p, t) -> false)
                            .isRedstoneConductor((s, l, p) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_glass_pane")))
            )
    );

    /**
     * Banners add noCollision on top of the see-through flags, so entities pass through them;
     * spawning is not disabled here, unlike glass.
     */
    public static final Block DYED_BANNER = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_banner"),
            new DyedBannerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .noCollision()
                            .isViewBlocking((s, l, p) -> false)
                            .isRedstoneConductor((s, l, p) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_banner")))
            )
    );

    /**
     * Separate registry entry for the wall-mounted form; it shares every property with the
     * standing banner above.
     */
    public static final Block DYED_WALL_BANNER = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_wall_banner"),
            new DyedWallBannerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .noCollision()
                            .isViewBlocking((s, l, p) -> false)
                            .isRedstoneConductor((s, l, p) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_wall_banner")))
            )
    );

    /**
     * The bed keeps collision, unlike the banners, but disables mob spawning on it and
     * suffocation.
     */
    public static final Block DYED_BED = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_bed"),
            new DyedBedBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.2F)
                            .sound(SoundType.WOOD)
                            .bounceRestitution(0.75F)
                            .noOcclusion()
                            .isValidSpawn((s, l, p, t) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_bed")))
            )
    );

    /**
     * Only partly see-through: noOcclusion is set, but isViewBlocking is left at its default,
     * unlike the other non-occluding entries.
     */
    public static final Block DYED_SHULKER_BOX = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box"),
            new DyedShulkerBoxBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0F)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .isSuffocating((s, l, p) -> false)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box")))
            )
    );

    /**
     * A plain Block with no subclass, so it has no block entity and no dye handling; it reuses the
     * wool strength and sound.
     */
    public static final Block TEST_BLOCK = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath("dyeable", "test_block"),
            new Block(
                    BlockBehaviour.Properties.of()
                            .strength(0.8F)
                            .sound(SoundType.WOOL)
                            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dyeable", "test_block")))
            )
    );

    /**
     * Does no work of its own beyond logging; calling it forces ModBlocks to be initialized, which
     * runs every Registry.register call above in declaration order, so it has to be called before
     * any code expects these blocks to be in the registry.
     */
    public static void initialize() {
        Dyeable.LOGGER.info("Registering DyeableMod blocks");
    }
}
