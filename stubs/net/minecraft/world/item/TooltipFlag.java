// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (plain, for running the mod here).
package net.minecraft.world.item;

/**
 * Whether advanced tooltips (F3+H) are on.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
