/*
 * Places a wallpaper as data on one face of the block space in front of a clicked sturdy surface.
 * Each stack carries a DyeData base color and a list of pattern layers. On the server, the face is
 * recorded in a WallpaperFaceStorage attached to the chunk that holds that space, all clients are
 * notified through Dyeable.broadcastWallpaperFace, and one item is consumed outside creative mode.
 * The tooltip shows the base color as hex, plus the pattern layers.
 */
package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.Dyeable;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.wallpaper.WallpaperAttachments;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class WallpaperItem extends Item {

    /**
     * In this class the limit only appears as the denominator of the tooltip's pattern count.
     */
    public static final int MAX_LAYERS = 16;

    public WallpaperItem(Properties properties) {
        super(properties);
    }

    /** Erstellt leeres Wallpaper mit gesetzter Grundfarbe. */
    public static ItemStack create(DyeData dyeData) {
        ItemStack stack = new ItemStack(ModItems.WALLPAPER);
        stack.set(ModComponents.DYE_DATA, dyeData);
        // New wallpaper starts with an empty layer list, so getLayers and useOn see a list rather
        // than null.
        stack.set(ModComponents.WALLPAPER_LAYERS, List.of());
        return stack;
    }

    public static DyeData getColor(ItemStack stack) {
        return stack.get(ModComponents.DYE_DATA);
    }

    public static List<WallpaperPatternLayer> getLayers(ItemStack stack) {
        List<WallpaperPatternLayer> layers = stack.get(ModComponents.WALLPAPER_LAYERS);
        // Stacks without the component give an empty list instead of null.
        return layers != null ? layers : List.of();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        Direction clickedFace = context.getClickedFace();

        // Ziel-Block muss eine feste Fläche auf der geklickten Seite haben
        BlockState clickedState = level.getBlockState(clickedPos);
        // Fails when the clicked side is not a full sturdy face, so wallpaper cannot go on such
        // surfaces as the open side of a slab.
        if (!clickedState.isFaceSturdy(level, clickedPos, clickedFace)) {
            return InteractionResult.FAIL;
        }

        // Bei Boden/Decke: Rotation nach Spielerblickrichtung
        // (auf dem Boden werden Ost und West gespiegelt)
        int rotation = 0;
        // Only floor and ceiling placements take a rotation from the player's facing; walls always
        // keep rotation 0.
        if (clickedFace == Direction.UP || clickedFace == Direction.DOWN) {
            Direction playerFacing = context.getHorizontalDirection();
            // On a floor, East and West are swapped. A player facing EAST gets WEST and so
            // rotation 3, while on a ceiling EAST gives 1.
            if (clickedFace == Direction.UP && (playerFacing == Direction.EAST || playerFacing == Direction.WEST)) {
                playerFacing = playerFacing.getOpposite();
            }
            rotation = switch (playerFacing) {
                case NORTH -> 0;
                case EAST  -> 1;
                case SOUTH -> 2;
                case WEST  -> 3;
                default    -> 0;
            };
        }

        // Ziel-Position für das Wallpaper (Block vor der angeklickten Fläche)
        BlockPos wallpaperPos = clickedPos.relative(clickedFace);

        ItemStack stack = context.getItemInHand();
        DyeData dyeData = stack.get(ModComponents.DYE_DATA);
        // Fails on both sides when the stack has no base color.
        if (dyeData == null) return InteractionResult.FAIL;

        List<WallpaperPatternLayer> layers = stack.getOrDefault(ModComponents.WALLPAPER_LAYERS, List.<WallpaperPatternLayer>of());
        Direction wallFace = clickedFace.getOpposite(); // Seite zur angeklickten Wand hin

        if (!level.isClientSide()) {
            // Uses the chunk of wallpaperPos, which can differ from the clicked block's chunk at a
            // chunk border.
            LevelChunk chunk = level.getChunkAt(wallpaperPos);
            WallpaperFaceStorage storage = chunk.getAttached(WallpaperAttachments.WALLPAPER_FACES);
            if (storage == null) storage = new WallpaperFaceStorage();

            // Fläche bereits belegt?
            if (storage.getFace(wallpaperPos, wallFace) != null) {
                return InteractionResult.FAIL;
            }

            storage.setFace(wallpaperPos, wallFace, new WallpaperFaceData(dyeData, layers, rotation));
            chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
            // Flags the chunk so the new face entry is saved.
            chunk.markUnsaved();

            // Alle Clients benachrichtigen
            Dyeable.broadcastWallpaperFace((ServerLevel) level, wallpaperPos, wallFace,
                new WallpaperFaceData(dyeData, layers, rotation));

            // In creative mode the stack is not reduced.
            if (!context.getPlayer().isCreative()) {
                stack.shrink(1);
            }
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        DyeData dyeData = stack.get(ModComponents.DYE_DATA);
        if (dyeData != null) {
            int c = dyeData.color();
            // Splits the packed RGB into channels. For example, 0x3366CC prints "Base color:
            // #3366CC", and the text is tinted with that same color.
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            tooltipAdder.accept(
                Component.literal(String.format("Base color: #%02X%02X%02X", r, g, b))
                    .withStyle(style -> style.withColor(c))
            );
        }

        List<WallpaperPatternLayer> layers = stack.getOrDefault(ModComponents.WALLPAPER_LAYERS, List.of());
        // The pattern count is shown only when there is at least one layer, as in "Patterns:
        // 3/16".
        if (!layers.isEmpty()) {
            tooltipAdder.accept(
                Component.literal("Patterns: " + layers.size() + "/" + MAX_LAYERS)
                    .withStyle(ChatFormatting.GRAY)
            );
            // Advanced tooltips list each layer by its pattern's translation key, tinted with that
            // layer's color.
            if (type.isAdvanced()) {
                for (WallpaperPatternLayer layer : layers) {
                    int c = layer.color();
                    tooltipAdder.accept(
                        Component.literal("  ")
                            .append(Component.translatable(layer.pattern().value().translationKey()))
                            .withStyle(style -> style.withColor(c))
                    );
                }
            }
        }
    }
}
