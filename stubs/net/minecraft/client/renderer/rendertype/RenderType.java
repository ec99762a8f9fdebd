// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderType (plain, for running the mod here).
package net.minecraft.client.renderer.rendertype;

/**
 * A named way of drawing geometry: a pipeline plus its set-up. Only names and set-ups are kept.
 */
public class RenderType {
    private final String name;
    private final RenderSetup setup;

    protected RenderType(String name, RenderSetup setup) {
        this.name = name;
        this.setup = setup;
    }

    public static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }
}
