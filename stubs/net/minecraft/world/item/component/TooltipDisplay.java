// Stand-in for Minecraft's net.minecraft.world.item.component.TooltipDisplay (plain, for running the mod here).
package net.minecraft.world.item.component;

/**
 * Which tooltip parts an item shows; here every part is shown.
 */
public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {
    }
}
