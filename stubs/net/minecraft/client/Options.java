// Stand-in for Minecraft's net.minecraft.client.Options (plain, for running the mod here).
package net.minecraft.client;

/**
 * The client options the mod reads.
 */
public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    /** Render distance in chunks (12 unless set). */
    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }
}
