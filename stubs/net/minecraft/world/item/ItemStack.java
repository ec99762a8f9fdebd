// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (plain, for running the mod here).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

/**
 * A count of one item with data components: the item's defaults overlaid by the values set on
 * this stack.
 */
public final class ItemStack {
    /** Components set on stacks, saved by registry id through each type's codec. */
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC =
            new Codec<Map<DataComponentType<?>, Object>>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> input, DynamicOps<T> ops,
                        T prefix) {
                    List<Pair<T, T>> entries = new ArrayList<>();
                    for (Map.Entry<DataComponentType<?>, Object> e : input.entrySet()) {
                        Codec codec = e.getKey().codec();
                        Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                        // A component removed from the stack (held as null) is skipped here, so
                        // after loading the item default comes back; Minecraft saves removals
                        // under a key prefixed with !.
                        if (codec == null || id == null || e.getValue() == null) {
                            continue;
                        }
                        DataResult<T> value = codec.encodeStart(ops, e.getValue());
                        if (value.isError()) {
                            return value;
                        }
                        entries.add(Pair.of(ops.createString(id.toString()), value.getOrThrow()));
                    }
                    return DataResult.success(ops.createMap(entries.stream()));
                }

                @Override
                public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops,
                        T input) {
                    return ops.getMapValues(input).flatMap(stream -> {
                        Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
                        for (Pair<T, T> entry : (Iterable<Pair<T, T>>) stream::iterator) {
                            String key = ops.getStringValue(entry.getFirst()).result().orElse(null);
                            DataComponentType<?> type = key == null ? null
                                    : BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(key));
                            // An unknown component id is skipped silently here, where Minecraft's
                            // codec fails on it.
                            if (type == null || type.codec() == null) {
                                continue;
                            }
                            DataResult<?> value = type.codec().parse(ops, entry.getSecond());
                            if (value.isError()) {
                                return DataResult.error(() -> "Bad component " + key + ": " + value);
                            }
                            map.put(type, value.getOrThrow());
                        }
                        return DataResult.success(Pair.of(map, ops.empty()));
                    });
                }
            };

    /**
     * The count is read as written; Minecraft's codec limits it to 1 through 99.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(s -> BuiltInRegistries.ITEM.getKey(s.getItem())),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, ItemStack::fromSaved));

    /** Like {@link #CODEC}, but an empty stack is saved as an empty map and read back as empty. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<ItemStack>() {
        @Override
        public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) {
            return input.isEmpty() ? DataResult.success(ops.createMap(Stream.empty())) : CODEC.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<ItemStack, T>> result = CODEC.decode(ops, input);
            // Any decode failure gives EMPTY here, where Minecraft gives EMPTY only for an empty
            // map and reports other errors.
            return result.isError() ? DataResult.success(Pair.of(ItemStack.EMPTY, input)) : result;
        }
    };

    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    private static ItemStack fromSaved(Identifier id, int count, Map<DataComponentType<?>, Object> components) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, count);
        stack.components.putAll(components);
        return stack;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to {@code amount} off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    // ---- components

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) {
            return null;
        }
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        T old = get(type);
        components.put(type, value);
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        components.put(type, null);
        return old;
    }

    /** The item's defaults overlaid by this stack's own values. */
    public DataComponentMap getComponents() {
        Map<DataComponentType<?>, Object> all = new LinkedHashMap<>();
        if (!isEmpty()) {
            for (var c : item.components()) {
                all.put(c.type(), c.value());
            }
        }
        components.forEach((type, value) -> {
            if (value == null) {
                all.remove(type);
            } else {
                all.put(type, value);
            }
        });
        return new DataComponentMap(all);
    }

    // ---- item checks

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.ITEM.isInTag(tag, item);
    }

    public boolean is(ResourceKey<Item> key) {
        return !isEmpty() && key.identifier().equals(BuiltInRegistries.ITEM.getKey(item));
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    /** Uses the stack on a block: the item's {@code useOn}. */
    public InteractionResult useOn(UseOnContext context) {
        // No adventure-mode block check or use statistic here, both of which Minecraft's
        // ItemStack.useOn adds around the item's useOn.
        return getItem().useOn(context);
    }

    // ---- stack size and damage

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        // Any damageable stack counts as unstackable here; Minecraft still stacks one that is
        // undamaged.
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    public boolean isDamageableItem() {
        // The UNBREAKABLE component is not checked here, unlike Minecraft.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /**
     * Damage is clamped only at 0 here; Minecraft also caps it at the max damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Adds damage; at max damage the stack loses one item and {@code onBreak} gets the item.
     * Creative players take no damage.
     */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        // The amount is not lowered by enchantments such as Unbreaking, and no durability
        // criterion fires, unlike Minecraft.
        if (!isDamageableItem() || amount <= 0 || (player != null && player.isCreative())) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            setDamageValue(0);
            onBreak.accept(broken);
        }
    }

    // ---- names

    // ---- comparisons

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || a.getComponents().equals(b.getComponents());
    }

    /** Same item, count and components. */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
