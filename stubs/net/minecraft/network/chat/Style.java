// Stand-in for Minecraft's net.minecraft.network.chat.Style (plain, for running the mod here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Text style; only the colour is kept.
 *
 * @param color packed RGB, or null for none
 */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF);
    }

    public Style applyFormat(ChatFormatting formatting) {
        return formatting.getColor() != null ? new Style(formatting.getColor()) : this;
    }
}
