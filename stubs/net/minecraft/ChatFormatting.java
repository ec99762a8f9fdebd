// Stand-in for Minecraft's net.minecraft.ChatFormatting (plain, for running the mod here).
package net.minecraft;

/**
 * Text colours (the ones the mod uses) with their RGB values.
 */
public enum ChatFormatting {
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
