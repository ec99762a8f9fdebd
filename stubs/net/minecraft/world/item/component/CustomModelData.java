// Stand-in for Minecraft's net.minecraft.world.item.component.CustomModelData (plain, for running the mod here).
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Values item models can select or tint by.
 *
 * @param floats float values
 * @param flags boolean flags
 * @param strings string values
 * @param colors packed RGB colours
 */
public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
    public static final CustomModelData EMPTY = new CustomModelData(List.of(), List.of(), List.of(), List.of());
    public static final Codec<CustomModelData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.listOf().optionalFieldOf("floats", List.of()).forGetter(CustomModelData::floats),
            Codec.BOOL.listOf().optionalFieldOf("flags", List.of()).forGetter(CustomModelData::flags),
            Codec.STRING.listOf().optionalFieldOf("strings", List.of()).forGetter(CustomModelData::strings),
            Codec.INT.listOf().optionalFieldOf("colors", List.of()).forGetter(CustomModelData::colors)
    ).apply(i, CustomModelData::new));

    public Integer getColor(int index) {
        return index >= 0 && index < colors.size() ? colors.get(index) : null;
    }
}
