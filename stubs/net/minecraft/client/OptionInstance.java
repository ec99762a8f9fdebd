// Stand-in for Minecraft's net.minecraft.client.OptionInstance (plain, for running the mod here).
package net.minecraft.client;

/**
 * One option value.
 */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
