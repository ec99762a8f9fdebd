/*
 * Holds a paint color, the remaining uses and an intensity flag in a PaintData component on each
 * stack. The static helpers build, read and decrement that component, and PaintBrushItem calls
 * getColor, isIntense and consumeUse for each painted block. The create methods also write
 * CustomModelData, so the client model can tell intense buckets apart and tint by color. The
 * intense flag changes the displayed name, and the tooltip shows the remaining uses.
 */
package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.component.PaintData;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TooltipDisplay;

public class PaintBucketItem extends Item {

    public PaintBucketItem(Properties properties) {
        super(properties);
    }

    /** Erstellt ein Paint Bucket mit gesetzter Farbe (normal). */
    public static ItemStack create(int color) {
        // Starts with PaintData.MAX_USES uses and the intense flag off.
        ItemStack stack = new ItemStack(ModItems.PAINT_BUCKET);
        stack.set(ModComponents.PAINT_DATA, new PaintData(color, PaintData.MAX_USES, false));
        // The flag list holds [false] and the color list holds [color], so a model can branch on
        // the first flag and tint from the first color.
        stack.set(DataComponents.CUSTOM_MODEL_DATA,
            new CustomModelData(List.of(), List.of(false), List.of(), List.of(color)));
        return stack;
    }

    /** Erstellt ein Intense Paint Bucket. */
    public static ItemStack createIntense(int color) {
        ItemStack stack = new ItemStack(ModItems.PAINT_BUCKET);
        stack.set(ModComponents.PAINT_DATA, new PaintData(color, PaintData.MAX_USES, true));
        stack.set(DataComponents.CUSTOM_MODEL_DATA,
            new CustomModelData(List.of(), List.of(true), List.of(), List.of(color)));
        return stack;
    }

    public static boolean isIntense(ItemStack stack) {
        PaintData data = stack.get(ModComponents.PAINT_DATA);
        // A stack without PaintData counts as not intense.
        return data != null && data.intense();
    }

    /** Reduziert uses um 1. Gibt true zurück wenn das Bucket leer ist. */
    public static boolean consumeUse(ItemStack stack) {
        PaintData data = stack.get(ModComponents.PAINT_DATA);
        // Missing data is reported as empty, so the caller swaps the stack for an empty bucket.
        if (data == null) return true;
        int newUses = data.uses() - 1;
        // When the last use is spent (uses 1 gives newUses 0), the method returns true without
        // writing the component. With uses at 5, it stores 4 and returns false.
        if (newUses <= 0) return true;
        // withUses gives a new value, which must be set back on the stack for the decrement to
        // persist.
        stack.set(ModComponents.PAINT_DATA, data.withUses(newUses));
        return false;
    }

    @Override
    public Component getName(ItemStack stack) {
        PaintData data = stack.get(ModComponents.PAINT_DATA);
        // Intense buckets get their own translated name in gold; normal ones keep the default item
        // name.
        if (data != null && data.intense()) {
            return Component.translatable("item.dyeable.paint_bucket.intense")
                .withStyle(ChatFormatting.GOLD);
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        PaintData data = stack.get(ModComponents.PAINT_DATA);
        if (data != null) {
            // Shows lines such as "Uses: 12/64" only for stacks that carry PaintData.
            tooltipAdder.accept(Component.literal("Uses: " + data.uses() + "/64"));
        }
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, type);
    }

    public static int getColor(ItemStack stack) {
        PaintData data = stack.get(ModComponents.PAINT_DATA);
        // Returns -1 for stacks without PaintData, which PaintBrushItem treats as "no paint".
        return data != null ? data.color() : -1;
    }
}
