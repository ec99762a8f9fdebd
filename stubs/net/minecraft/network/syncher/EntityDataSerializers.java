// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (plain, for running the mod here).
package net.minecraft.network.syncher;

/**
 * The serializers synced entity data uses.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
