// Stand-in for Minecraft's net.minecraft.world.inventory.SimpleContainerData (plain, for running the mod here).
package net.minecraft.world.inventory;

/**
 * Container data held in an int array.
 */
public class SimpleContainerData implements ContainerData {
    private final int[] ints;

    public SimpleContainerData(int count) {
        this.ints = new int[count];
    }

    @Override
    public int get(int index) {
        return ints[index];
    }

    @Override
    public void set(int index, int value) {
        ints[index] = value;
    }

    @Override
    public int getCount() {
        return ints.length;
    }
}
