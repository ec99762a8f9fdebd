// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (plain, for running the mod here).
package net.minecraft.world.entity;

/**
 * A kind of entity; only named as a type here.
 *
 * @param <T> the entity class
 */
public class EntityType<T extends Entity> {
}
