// Stand-in for Minecraft's net.minecraft.world.item.Item (plain, for running the mod here).
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * An item kind: its id (from {@link Properties#setId}) and its default components (stack size,
 * durability, dye colour...).
 */
public class Item implements ItemLike {
    private static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final ResourceKey<Item> id;
    private final DataComponentMap components;
    private final String descriptionId;

    public Item(Properties properties) {
        this.id = properties.id;
        this.components = new DataComponentMap(properties.components);
        this.descriptionId = properties.id == null ? "item.unknown"
                : properties.descriptionPrefix + "." + properties.id.identifier().getNamespace() + "."
                        + properties.id.identifier().getPath().replace('/', '.');
    }

    /** Stand-in: the item of a block (set when its BlockItem is built), or null. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    /** Stand-in: remembers the item that places the block. */
    protected static void bindBlock(Block block, Item item) {
        BY_BLOCK.putIfAbsent(block, item);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public DataComponentMap components() {
        return components;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> lines, TooltipFlag flag) {
    }

    public boolean canFitInsideContainerItems() {
        return true;
    }

    @Override
    public String toString() {
        return id == null ? "item" : id.identifier().toString();
    }

    /**
     * Where a tooltip is built; the stand-in carries nothing.
     */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    /**
     * Settings of a new item; components set here become the item's defaults.
     */
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private ResourceKey<Item> id;
        private String descriptionPrefix = "item";

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        /** Makes the item damageable: stack size 1, max damage as given, damage 0. */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.descriptionPrefix = "block";
            return this;
        }
    }
}
