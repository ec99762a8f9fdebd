// Stand-in for Minecraft's net.minecraft.core.component.TypedDataComponent (plain, for running the mod here).
package net.minecraft.core.component;

/**
 * One component type with its value.
 *
 * @param type the component type
 * @param value the value
 * @param <T> the value type
 */
public record TypedDataComponent<T>(DataComponentType<T> type, T value) {
}
