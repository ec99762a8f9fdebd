/*
 * Sets up the mod's client-side hooks in a single call when the client initializes, then leaves
 * the rest of the work to callbacks. It registers block tint sources that read colors from block
 * entities, a reload listener for the wallpaper atlas, screens, block entity and special item
 * renderers, and an item tint source driven by the dye data component. Paint colors and wallpaper
 * faces are kept in two places that the callbacks keep in step: static client maps
 * (ClientPaintColors, ClientWallpaperStorage) and chunk attachments. Chunk load seeds the paint
 * map from attachments, chunk unload and disconnect prune wallpaper faces, and two packet
 * receivers write server updates into both places on the client thread.
 */
package com.cyritia.dyeablemod.client;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyedBedBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedCarpetBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedConcreteBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedConcretePowderBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedGlassBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedGlassPaneBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedShulkerBoxBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedTerracottaBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedWoolBlockEntity;
import com.cyritia.dyeablemod.block.entity.ModBlockEntities;
import com.cyritia.dyeablemod.client.paint.ClientPaintColors;
import com.cyritia.dyeablemod.client.paint.DyeableFoliageTintSource;
import com.cyritia.dyeablemod.client.paint.DyeableGrassTintSource;
import com.cyritia.dyeablemod.client.paint.SpriteGreyscaleCache;
import com.cyritia.dyeablemod.client.rendering.DyeVatBlockEntityRenderer;
import com.cyritia.dyeablemod.client.rendering.DyedBannerSpecialRenderer;
import com.cyritia.dyeablemod.client.rendering.DyedBedSpecialRenderer;
import com.cyritia.dyeablemod.client.rendering.DyedShulkerBoxSpecialRenderer;
import com.cyritia.dyeablemod.client.rendering.WallpaperFlatModel;
import com.cyritia.dyeablemod.client.rendering.WallpaperSpecialRenderer;
import com.cyritia.dyeablemod.client.rendering.WallpaperWorldRenderer;
import com.cyritia.dyeablemod.client.rendering.blockentity.DyedBannerBlockEntityRenderer;
import com.cyritia.dyeablemod.client.rendering.blockentity.DyedBedBlockEntityRenderer;
import com.cyritia.dyeablemod.client.rendering.blockentity.DyedShulkerBoxBlockEntityRenderer;
import com.cyritia.dyeablemod.client.rendering.blockentity.WallpaperBlockEntityRenderer;
import com.cyritia.dyeablemod.client.util.DyeColorHolder;
import com.cyritia.dyeablemod.client.wallpaper.ClientWallpaperStorage;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintColorStorage;
import com.cyritia.dyeablemod.paint.PaintPackets;
import com.cyritia.dyeablemod.screen.DyeVatScreen;
import com.cyritia.dyeablemod.screen.ModMenus;
import com.cyritia.dyeablemod.screen.PaperPressScreen;
import com.cyritia.dyeablemod.util.FallingConcretePowderColor;
import com.cyritia.dyeablemod.wallpaper.WallpaperAttachments;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage;
import com.cyritia.dyeablemod.wallpaper.WallpaperPackets;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Client entrypoint; the only field is the layer key, and all registration runs once from
 * onInitializeClient.
 */
public class ModClient implements ClientModInitializer {

    /**
     * Key for the flat wallpaper model layer; its mesh comes from WallpaperFlatModel::createLayer
     * registered below, and being public static lets code outside this class look up the same
     * layer by this key.
     */
    public static final ModelLayerLocation WALLPAPER_FLAT = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("dyeable", "wallpaper_flat"), "main"
    );

    @Override
    public void onInitializeClient() {
        // Grass and foliage tint sources for vanilla plants
        BlockColorRegistry.register(
                List.of(new DyeableGrassTintSource()),
                new Block[]{Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS, Blocks.FERN, Blocks.TALL_GRASS, Blocks.LARGE_FERN}
        );
        // The foliage source also covers vine, lily pad and sugar cane alongside the leaf blocks,
        // so these ten blocks share one tint path.
        BlockColorRegistry.register(
                List.of(new DyeableFoliageTintSource()),
                new Block[]{Blocks.OAK_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES,
                Blocks.MANGROVE_LEAVES, Blocks.VINE, Blocks.BIRCH_LEAVES, Blocks.SPRUCE_LEAVES,
                Blocks.LILY_PAD, Blocks.SUGAR_CANE}
        );
        // The WallpaperAtlas constructor stores itself as the singleton, so getInstance() is
        // non-null from here on, but its TextureAtlas is only set once the first client resource
        // reload finishes; getSprite must not be called before that reload has run.
        ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                WallpaperAtlas.ATLAS_INFO_LOCATION, new WallpaperAtlas());

        // Binds each menu type to its screen constructor so the client can build the matching
        // screen when that menu is opened.
        MenuScreens.register(ModMenus.DYE_VAT, DyeVatScreen::new);
        MenuScreens.register(ModMenus.PAPER_PRESS, PaperPressScreen::new);

        ModelLayerRegistry.registerModelLayer(WALLPAPER_FLAT, WallpaperFlatModel::createLayer);

        // Each block entity type gets a renderer factory taking the renderer context; wallpaper
        // has a block entity renderer here as well as the per-frame world renderer registered
        // below.
        BlockEntityRenderers.register(ModBlockEntities.DYE_VAT, DyeVatBlockEntityRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.DYED_BANNER, DyedBannerBlockEntityRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.DYED_SHULKER_BOX, DyedShulkerBoxBlockEntityRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.DYED_BED, DyedBedBlockEntityRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.WALLPAPER, WallpaperBlockEntityRenderer::new);

        // Item model definitions name these special renderers by id, and the codec registered
        // under each id decodes that renderer's unbaked form, so these ids must match the ones
        // used in the item model files.
        SpecialModelRenderers.ID_MAPPER.put(
            Identifier.fromNamespaceAndPath("dyeable", "dyed_banner"),
            DyedBannerSpecialRenderer.Unbaked.MAP_CODEC
        );

        // Item model definitions look this tint source up by id; its unit codec means the
        // definition carries no extra fields.
        ItemTintSources.ID_MAPPER.put(
            Identifier.fromNamespaceAndPath("dyeable", "dye_data_color"),
            DyedItemTintSource.MAP_CODEC
        );

        SpecialModelRenderers.ID_MAPPER.put(
            Identifier.fromNamespaceAndPath("dyeable", "dyed_shulker_box"),
            DyedShulkerBoxSpecialRenderer.Unbaked.MAP_CODEC
        );

        SpecialModelRenderers.ID_MAPPER.put(
            Identifier.fromNamespaceAndPath("dyeable", "dyed_bed"),
            DyedBedSpecialRenderer.Unbaked.MAP_CODEC
        );

        SpecialModelRenderers.ID_MAPPER.put(
            Identifier.fromNamespaceAndPath("dyeable", "wallpaper"),
            WallpaperSpecialRenderer.Unbaked.MAP_CODEC
        );

        // Applied wallpaper faces are drawn every frame, relative to the camera.
        LevelRenderEvents.COLLECT_SUBMITS.register(context -> {
            // The camera position is read from the level render state each frame and passed as
            // three world-space doubles; the pose stack is handed over as given.
            Vec3 cam = context.levelState().cameraRenderState.pos;
            WallpaperWorldRenderer.render(context.poseStack(), context.submitNodeCollector(), cam.x, cam.y, cam.z);
        });

        // Client-side paint color loading
        ClientChunkEvents.CHUNK_LOAD.register((ClientLevel level, LevelChunk chunk) -> {
            // Storage keys are packed positions from BlockPos.asLong, the same encoding the paint
            // packet handler writes, so BlockPos.of turns each key back into the block position.
            PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
            // A chunk without the attachment gives null and one with no painted blocks is skipped;
            // entries are only added here, nothing is removed from the live map.
            if (storage != null && !storage.isEmpty()) {
                storage.forEach((packedPos, color) -> {
                    BlockPos pos = BlockPos.of(packedPos);
                    ClientPaintColors.setColor(pos, color);
                });
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clears all client wallpaper faces on leaving a server so faces from one session do
            // not carry into the next.
            ClientWallpaperStorage.clear();
        });

        ClientChunkEvents.CHUNK_UNLOAD.register((ClientLevel level, LevelChunk chunk) -> {
            // Drop wallpaper faces of the unloaded chunk
            int chunkX = chunk.getPos().x();
            int chunkZ = chunk.getPos().z();
            // Removal is keyed by the chunk's own coordinates, not by block coordinates.
            ClientWallpaperStorage.removeChunk(chunkX, chunkZ);
        });

        ClientPlayNetworking.registerGlobalReceiver(PaintPackets.RebuildChunkPayload.TYPE,
            (payload, context) -> {
                // Payloads arrive off the client thread; execute moves the update onto the client
                // thread, where the level, chunks and client maps are read and written.
                context.client().execute(() -> {
                    BlockPos pos = payload.pos();
                    int color = payload.color();

                    Minecraft mc = Minecraft.getInstance();
                    // Without a loaded level the whole update is dropped, including the live color
                    // map.
                    if (mc.level == null) return;

                    // Update the live tracking map; -1 clears the paint
                    if (color == -1) {
                        ClientPaintColors.clearColor(pos);
                    } else {
                        ClientPaintColors.setColor(pos, color);
                    }

                    // Also update the chunk attachment so consistency is maintained
                    int chunkX = pos.getX() >> 4;
                    // Shifting right by 4 is floor division by 16, so negative coordinates land in
                    // the right chunk: x = 37 gives chunk 2, x = -1 gives chunk -1.
                    int chunkZ = pos.getZ() >> 4;
                    // getChunkNow returns null for a chunk not loaded on the client; then only the
                    // live map changes and the attachment is left alone.
                    LevelChunk chunk = mc.level.getChunkSource().getChunkNow(chunkX, chunkZ);
                    if (chunk != null) {
                        PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
                        if (color == -1) {
                            // A clear for a chunk that never had storage needs no attachment
                            // change.
                            if (storage != null) {
                                storage.removeColor(pos.asLong());
                                chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
                            }
                        } else {
                            // The first painted block in a chunk creates its storage; the storage
                            // is attached again after each change.
                            if (storage == null) storage = new PaintColorStorage();
                            storage.setColor(pos.asLong(), color);
                            chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
                        }
                    }

                    // Request a re-render of the section containing this block
                    mc.level.sendBlockUpdated(pos,
                        mc.level.getBlockState(pos),
                        mc.level.getBlockState(pos),
                        8);
                });
            });

        // Each face sync payload names one face by block position and direction.
        ClientPlayNetworking.registerGlobalReceiver(WallpaperPackets.SyncFacePayload.TYPE,
            (payload, context) -> {
                context.client().execute(() -> {
                    BlockPos pos = payload.pos();
                    Direction dir = payload.dir();
                    WallpaperFaceData data = payload.data();

                    // A null data field stands for a removed face.
                    if (data == null) {
                        ClientWallpaperStorage.removeFace(pos, dir);
                    } else {
                        ClientWallpaperStorage.setFace(pos, dir, data);

                        // Mirror the face into the chunk attachment
                        Minecraft mc = Minecraft.getInstance();
                        if (mc.level != null) {
                            // Same floor-by-16 chunk lookup as the paint handler; when the chunk
                            // isn't loaded, the face lives only in ClientWallpaperStorage.
                            LevelChunk chunk = mc.level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
                            if (chunk != null) {
                                WallpaperFaceStorage chunkStorage = chunk.getAttached(WallpaperAttachments.WALLPAPER_FACES);
                                if (chunkStorage == null) {
                                    // Storage is created lazily for the chunk's first face.
                                    chunkStorage = new WallpaperFaceStorage();
                                }
                                chunkStorage.setFace(pos, dir, data);
                                chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, chunkStorage);
                            }
                        }
                    }
                });
            });

        // Clear sprite greyscale cache once the client has started
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // Runs once per game launch; it is not tied to resource reloads here.
            SpriteGreyscaleCache.clear();
        });

        // Register custom block tint source for dyed wool
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            // The tint comes from the wool block entity at pos; the null checks cover calls
            // without a world position, and a missing or different block entity falls back to
            // white 0xFFFFFF.
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedWoolBlockEntity be) {
                    return be.getColor();
                }
                return 0xFFFFFF;
            }

            // Used where no world position is available; always white, so the texture is drawn
            // untinted.
            public int color(BlockState state) {
                return 0xFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_WOOL});

        // Carpet, and the concrete, terracotta and shulker box sources below, repeat the wool
        // pattern with their own block entity types, returning the entity color as is and 0xFFFFFF
        // otherwise.
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedCarpetBlockEntity be) {
                    return be.getColor();
                }
                return 0xFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_CARPET});

        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedConcreteBlockEntity be) {
                    return be.getColor();
                }
                return 0xFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_CONCRETE});

        // Concrete powder has three color sources: a dye color carried by the level, the block
        // entity, and a thread-local value for falling blocks; every result it returns has full
        // alpha.
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // A level carrying its own dye color takes precedence over the block entity
                if (level instanceof DyeColorHolder holder && holder.dyeable$getDyeColor() != -1) {
                    int rgb = holder.dyeable$getDyeColor();
                    // Opaque result in the same channel order as the block entity path
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >>  8) & 0xFF;
                    int b =  rgb        & 0xFF;
                    // Example: 0x112233 gives r=0x11, g=0x22 and b=0x33, so the result is
                    // 0xFF112233.
                    return 0xFF000000 | (r << 16) | (g << 8) | b;
                }
                // When the level carries no color, the block entity color gets full alpha; for
                // example 0x8040C0 becomes 0xFF8040C0.
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedConcretePowderBlockEntity be) {
                    return 0xFF000000 | be.getColor();
                }
                return 0xFFFFFFFF;
            }

            public int color(BlockState state) {
                // Falling block path: the color is provided through a ThreadLocal
                Integer falling = FallingConcretePowderColor.CURRENT.get();
                // Null means no falling powder color is set on this thread, giving opaque white; a
                // value of 0x3366CC gives 0xFF3366CC.
                return falling != null ? (0xFF000000 | falling) : 0xFFFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_CONCRETE_POWDER});

        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedTerracottaBlockEntity be) {
                    return be.getColor();
                }
                return 0xFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_TERRACOTTA});

        // Glass, and glass pane below, force full alpha onto the block entity color and fall back
        // to opaque white 0xFFFFFFFF.
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedGlassBlockEntity be) {
                    return 0xFF000000 | be.getColor();
                }
                return 0xFFFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_GLASS});

        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedGlassPaneBlockEntity be) {
                    return 0xFF000000 | be.getColor();
                }
                return 0xFFFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_GLASS_PANE});

        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedShulkerBoxBlockEntity be) {
                    return be.getColor();
                }
                return 0xFFFFFF;
            }

            public int color(BlockState state) {
                return 0xFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_SHULKER_BOX});

        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // Bed forces full alpha onto the entity color the same way glass does.
                if (level != null && pos != null && level.getBlockEntity(pos) instanceof DyedBedBlockEntity be) {
                    return 0xFF000000 | be.getColor();
                }
                return 0xFFFFFFFF;  // undyed → white (no tint)
            }

            public int color(BlockState state) {
                return 0xFFFFFFFF;
            }
        }), new Block[]{ModBlocks.DYED_BED});

        // Test block - static yellow tint for quick testing
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // Ignores state, level and position; both paths return the same constant.
                return 0xFFFFFF00; // Opaque yellow
            }

            public int color(BlockState state) {
                return 0xFFFFFF00;
            }
        }), new Block[]{ModBlocks.TEST_BLOCK});
    }

    /**
     * Item tint read from the dye data component on the stack; the level and entity arguments are
     * not used.
     */
    public record DyedItemTintSource() implements ItemTintSource {
        /**
         * MapCodec.unit always decodes to this one value and writes no fields.
         */
        public static final MapCodec<DyedItemTintSource> MAP_CODEC =
                MapCodec.unit(new DyedItemTintSource());

        @Override
        public int calculate(ItemStack stack, ClientLevel level, LivingEntity entity) {
            DyeData dyeData = stack.get(ModComponents.DYE_DATA);
            // A missing component yields -1, which as ARGB is 0xFFFFFFFF.
            if (dyeData == null) {
                return -1; // White (no tint) for undyed items
            } else {
                // Dyed items get full alpha on the stored color: 0x00FF00 gives 0xFF00FF00.
                return 0xFF000000 | dyeData.color();
            }
        }

        @Override
        public @NotNull MapCodec<? extends ItemTintSource> type() {
            return MAP_CODEC;
        }
    }
}
