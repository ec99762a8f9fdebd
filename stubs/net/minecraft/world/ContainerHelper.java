// Stand-in for Minecraft's net.minecraft.world.ContainerHelper (plain, for running the mod here).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Slot-list helpers: take items out, and save/load the non-empty slots under "Items".
 */
public final class ContainerHelper {
    private record SlotStack(int slot, ItemStack stack) {
        /**
         * Nests the stack under "Item" with an int "Slot"; Minecraft writes a byte "Slot" beside
         * the stack's own fields.
         */
        static final Codec<SlotStack> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("Slot").forGetter(SlotStack::slot),
                ItemStack.CODEC.fieldOf("Item").forGetter(SlotStack::stack)
        ).apply(i, SlotStack::new));
    }

    private static final Codec<List<SlotStack>> LIST_CODEC = SlotStack.CODEC.listOf();

    private ContainerHelper() {
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
                ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return taken;
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        List<SlotStack> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) {
                list.add(new SlotStack(i, items.get(i)));
            }
        }
        // With every slot empty nothing is written; Minecraft's two-argument saveAllItems still
        // stores an empty "Items" list.
        if (!list.isEmpty()) {
            output.store("Items", LIST_CODEC, list);
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read("Items", LIST_CODEC).ifPresent(list -> {
            for (SlotStack entry : list) {
                if (entry.slot() >= 0 && entry.slot() < items.size()) {
                    items.set(entry.slot(), entry.stack());
                }
            }
        });
    }
}
