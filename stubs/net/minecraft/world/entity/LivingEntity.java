// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (plain, for running the mod here).
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An entity with two hands.
 */
public abstract class LivingEntity extends Entity implements ContainerUser {
    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    @Override
    public LivingEntity getLivingEntity() {
        return this;
    }

    /**
     * Fixed at 1.62 for every living entity here; Minecraft uses each type's size and pose.
     */
    @Override
    public double getEyeHeight() {
        return 1.62;
    }
}
