// Stand-in for Minecraft's net.minecraft.world.level.ItemLike (plain, for running the mod here).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/**
 * Anything that stands for an item (an item or a block).
 */
public interface ItemLike {
    Item asItem();
}
