// Stand-in for Minecraft's net.minecraft.world.MenuProvider (plain, for running the mod here).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Something that opens a menu for a player ({@code Player.openMenu}).
 */
public interface MenuProvider {
    Component getDisplayName();

    AbstractContainerMenu createMenu(int syncId, Inventory inventory, Player player);
}
