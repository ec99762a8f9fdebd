/*
 * Drives the paper press menu the way a player and its screen would. The player uses an empty hand
 * on the press to open the menu, and put places each stack by clicking it in from the cursor.
 * clickMenuButton stands in for the screen's buttons: id 0 picks the first available pattern, and
 * the rotate id turns it. Slot 0 holds the wallpaper, slot 1 the dye and slot 3 the output. The
 * test checks the layer on the result, that both kinds of take use up the inputs, and that a
 * wallpaper which already has 16 layers gets no output.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.screen.PaperPressMenu;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * Job 17 (issue 3): the paper press menu. A pattern chosen by menu button (as the screen sends
 * it) and rotated puts the layered wallpaper in the output; taking it by click or shift-click uses
 * the inputs; a wallpaper with 16 layers gets no output.
 */
class PaperPressTest {
    private static final BlockPos PRESS = new BlockPos(0, 1, 0);

    private final TestWorld world = new TestWorld();

    @Test
    void chosenRotatedPatternIsTakenByClickAndShiftClickUsingTheInputs() {
        world.level.setBlock(PRESS, ModBlocks.PAPER_PRESS.defaultBlockState(), 3);
        // An empty main hand on the press opens its menu, which becomes the player's
        // containerMenu.
        world.use(InteractionHand.MAIN_HAND, ItemStack.EMPTY, PRESS, Direction.UP);
        PaperPressMenu menu = (PaperPressMenu) world.player.containerMenu;
        Holder<WallpaperPattern> pattern = menu.getAvailablePatterns(world.level).get(0);
        // The red dye's diffuse colour is masked to RGB, because the layer stores no alpha.
        int red = DyeColor.RED.getTextureDiffuseColor() & 0xFFFFFF;

        put(menu, 0, wallpaper(2, List.of()));
        put(menu, 1, new ItemStack(Items.RED_DYE, 2));
        // Button 0 picks the first available pattern, the same one read two lines above.
        assertTrue(menu.clickMenuButton(world.player, 0));
        assertTrue(menu.clickMenuButton(world.player, PaperPressMenu.ROTATE_CW_BUTTON_ID));
        // A pickup click on output slot 3 moves the whole result onto the cursor.
        menu.clicked(3, 0, ClickType.PICKUP, world.player);
        ItemStack taken = menu.getCarried();
        // Both papers are pressed, yet only one dye is used, as the dye count going from 2 to 1
        // shows.
        assertEquals(2, taken.getCount());
        // The third value is 1 after one clockwise turn. The unrotated pass below expects 0 there.
        assertEquals(List.of(new WallpaperPatternLayer(pattern, red, 1, false, false, 0, 0, false)), WallpaperItem.getLayers(taken));
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(3).getItem().isEmpty());
        assertEquals(1, menu.getSlot(1).getItem().getCount());

        // Empties the cursor, so the next put can click a stack in.
        menu.setCarried(ItemStack.EMPTY);
        put(menu, 0, wallpaper(3, List.of()));
        menu.clickMenuButton(world.player, 0);
        menu.clicked(3, 0, ClickType.QUICK_MOVE, world.player);
        // Searches the 36 main inventory slots for the wallpaper that the shift-click moved there.
        ItemStack moved = IntStream.range(0, 36).mapToObj(world.player.getInventory()::getItem)
                .filter(s -> s.is(ModItems.WALLPAPER)).findFirst().orElseThrow();
        assertEquals(3, moved.getCount());
        assertEquals(List.of(new WallpaperPatternLayer(pattern, red, 0, false, false, 0, 0, false)), WallpaperItem.getLayers(moved));
        assertTrue(menu.getSlot(0).getItem().isEmpty(), "shift-click uses the wallpaper");
        // The one dye left over from the first pass is used up here.
        assertTrue(menu.getSlot(1).getItem().isEmpty(), "and the dye");

        // A wallpaper that already has 16 layers cannot take another, so choosing a pattern leaves
        // the output empty.
        put(menu, 0, wallpaper(1, Collections.nCopies(16, new WallpaperPatternLayer(pattern, red))));
        put(menu, 1, new ItemStack(Items.RED_DYE));
        menu.clickMenuButton(world.player, 0);
        assertTrue(menu.getSlot(3).getItem().isEmpty(), "16 layers at most");
    }

    private static ItemStack wallpaper(int count, List<WallpaperPatternLayer> layers) {
        // Plain wallpaper on a white base. The caller then sets its layers and count.
        ItemStack stack = WallpaperItem.create(new DyeData(0xFFFFFF, 0, true));
        stack.set(ModComponents.WALLPAPER_LAYERS, layers);
        stack.setCount(count);
        return stack;
    }

    private void put(PaperPressMenu menu, int slot, ItemStack stack) {
        menu.setCarried(stack);
        // A pickup click with a carried stack puts it into the slot. The assert below fails if the
        // slot refused all or part of it.
        menu.clicked(slot, 0, ClickType.PICKUP, world.player);
        assertTrue(menu.getCarried().isEmpty(), stack + " accepted in slot " + slot);
    }
}
