// Stand-in for Minecraft's net.minecraft.core.component.DataComponents (plain, for running the mod here).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * The vanilla component types the mod and the stand-in items use, registered under minecraft ids.
 * Types without a codec are kept on stacks but not saved.
 */
public final class DataComponents {
    /**
     * Vanilla bounds these ints (max_stack_size 1 to 99, max_damage above zero, damage not
     * negative), while Codec.INT accepts any int.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA =
            register("custom_model_data", CustomModelData.CODEC);
    public static final DataComponentType<DyeColor> DYE = register("dye", DyeColor.CODEC);
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            register("container", ItemContainerContents.CODEC);
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = register("banner_patterns", null);
    public static final DataComponentType<TagKey<BannerPattern>> PROVIDES_BANNER_PATTERNS =
            register("provides_banner_patterns", null);

    private DataComponents() {
    }

    /**
     * Only a save codec is set, so each type's network codec is null, unlike vanilla, where these
     * types are also network-synchronized.
     */
    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
