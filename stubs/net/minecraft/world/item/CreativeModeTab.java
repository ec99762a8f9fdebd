// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (plain, for running the mod here).
package net.minecraft.world.item;

/**
 * A creative inventory tab; the stand-in only needs its type for keys.
 */
public class CreativeModeTab {
}
