// Stand-in for Minecraft's net.minecraft.util.Unit (plain, for running the mod here).
package net.minecraft.util;

/**
 * The single "no value" value.
 */
public enum Unit {
    INSTANCE
}
