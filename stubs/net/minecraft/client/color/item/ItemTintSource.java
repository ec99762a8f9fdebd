// Stand-in for Minecraft's net.minecraft.client.color.item.ItemTintSource (plain, for running the mod here).
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Gives an item model layer's tint colour from the stack.
 */
public interface ItemTintSource {
    int calculate(ItemStack stack, ClientLevel level, LivingEntity entity);

    MapCodec<? extends ItemTintSource> type();
}
