// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (plain, for running the mod here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * The vanilla model layers the mod bakes.
 */
public final class ModelLayers {
    public static final ModelLayerLocation STANDING_BANNER = main("standing_banner");
    public static final ModelLayerLocation STANDING_BANNER_FLAG = main("standing_banner_flag");
    public static final ModelLayerLocation WALL_BANNER = main("wall_banner");
    public static final ModelLayerLocation WALL_BANNER_FLAG = main("wall_banner_flag");
    public static final ModelLayerLocation BED_HEAD = main("bed_head");
    public static final ModelLayerLocation BED_FOOT = main("bed_foot");
    public static final ModelLayerLocation SHULKER_BOX = main("shulker_box");

    private ModelLayers() {
    }

    /**
     * Builds the "main" layer location only; unlike Minecraft's ModelLayers, this stub records it
     * in no set of known layers.
     */
    private static ModelLayerLocation main(String path) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(path), "main");
    }
}
