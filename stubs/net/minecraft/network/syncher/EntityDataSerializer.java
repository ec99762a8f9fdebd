// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (plain, for running the mod here).
package net.minecraft.network.syncher;

/**
 * Marks the value type of a synced entity data entry.
 */
public interface EntityDataSerializer<T> {

    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
