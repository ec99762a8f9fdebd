// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (plain, for running the mod here).
package net.minecraft.network.syncher;

/**
 * Names one synced entity data entry by its id.
 */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
