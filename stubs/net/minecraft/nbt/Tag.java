// Stand-in for Minecraft's net.minecraft.nbt.Tag (plain, for running the mod here).
package net.minecraft.nbt;

/**
 * A saved value.
 */
public interface Tag {

    Tag copy();
}
