// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (plain, for running the mod here).
package net.minecraft.util;

/**
 * A value with a lower-case name used in saved data and block state properties.
 */
public interface StringRepresentable {
    String getSerializedName();
}
