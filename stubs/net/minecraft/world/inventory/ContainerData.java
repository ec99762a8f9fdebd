// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerData (plain, for running the mod here).
package net.minecraft.world.inventory;

/**
 * A few ints a menu shows (progress bars and such).
 */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
