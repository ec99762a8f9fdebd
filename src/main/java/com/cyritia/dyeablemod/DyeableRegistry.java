/*
 * Maps items that can be dyed to the dyed item they become, in one static map filled once by
 * initialize. Every dyed item maps to itself, so already dyed items can be dyed again. Plain and
 * coloured variants, such as glass and each stained glass, map to the matching dyed item.
 */
package com.cyritia.dyeablemod;

import com.cyritia.dyeablemod.item.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class DyeableRegistry {
    /**
     * A plain HashMap, so registering the same input twice keeps the last output.
     */
    private static final Map<Item, Item> DYED_OUTPUT = new HashMap<>();

    public static void register(Item input, Item output) {
        DYED_OUTPUT.put(input, output);
    }

    /**
     * Returns null for an item that was never registered. Check with hasDyedForm first where that
     * matters.
     */
    public static Item getOutput(Item input) {
        return DYED_OUTPUT.get(input);
    }

    public static boolean hasDyedForm(Item input) {
        return DYED_OUTPUT.containsKey(input);
    }

    public static void initialize() {

        register(ModItems.DYED_WOOL, ModItems.DYED_WOOL);
        Items.WOOL.forEach(item -> register(item, ModItems.DYED_WOOL));

        register(ModItems.DYED_CARPET, ModItems.DYED_CARPET);

        Items.CARPET.forEach(item -> register(item, ModItems.DYED_CARPET));

        register(ModItems.DYED_CONCRETE, ModItems.DYED_CONCRETE);

        Items.CONCRETE.forEach(item -> register(item, ModItems.DYED_CONCRETE));

        register(ModItems.DYED_CONCRETE_POWDER, ModItems.DYED_CONCRETE_POWDER);

        Items.CONCRETE_POWDER.forEach(item -> register(item, ModItems.DYED_CONCRETE_POWDER));

        register(ModItems.DYED_TERRACOTTA, ModItems.DYED_TERRACOTTA);

        // Plain terracotta is added on its own, as plain glass, glass pane and shulker box are
        // below, since the lists that follow are iterated separately.
        register(Items.TERRACOTTA, ModItems.DYED_TERRACOTTA);

        Items.DYED_TERRACOTTA.forEach(item -> register(item, ModItems.DYED_TERRACOTTA));

        register(ModItems.DYED_GLASS, ModItems.DYED_GLASS);

        register(Items.GLASS, ModItems.DYED_GLASS);

        Items.STAINED_GLASS.forEach(item -> register(item, ModItems.DYED_GLASS));

        register(ModItems.DYED_GLASS_PANE, ModItems.DYED_GLASS_PANE);

        register(Items.GLASS_PANE, ModItems.DYED_GLASS_PANE);

        Items.STAINED_GLASS_PANE.forEach(item -> register(item, ModItems.DYED_GLASS_PANE));

        register(ModItems.DYED_BANNER, ModItems.DYED_BANNER);
        Items.BANNER.forEach(item -> register(item, ModItems.DYED_BANNER));

        register(ModItems.DYED_BED, ModItems.DYED_BED);
        Items.BED.forEach(item -> register(item, ModItems.DYED_BED));

        register(ModItems.DYED_SHULKER_BOX, ModItems.DYED_SHULKER_BOX);
        register(Items.SHULKER_BOX, ModItems.DYED_SHULKER_BOX);
        Items.DYED_SHULKER_BOX.forEach(item -> register(item, ModItems.DYED_SHULKER_BOX));

    }
}
