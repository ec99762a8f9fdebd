// Stand-in for Minecraft's net.minecraft.world.entity.ContainerUser (plain, for running the mod here).
package net.minecraft.world.entity;

/**
 * Something that opens containers (a living entity).
 */
public interface ContainerUser {
    LivingEntity getLivingEntity();
}
