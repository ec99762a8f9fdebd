// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.LoomScreen (plain, for running the mod here).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LoomMenu;

/**
 * The loom screen; here its menu and the preview fields the mod's mixins read and write.
 */
public class LoomScreen extends AbstractContainerScreen<LoomMenu> {
    private BannerFlagModel flag;
    private boolean displayPatterns;
    private boolean hasMaxPatterns;

    public LoomScreen(LoomMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
