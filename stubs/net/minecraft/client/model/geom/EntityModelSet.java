// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (plain, for running the mod here).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The baked-able layer definitions by layer location.
 */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = new HashMap<>(roots);
    }

    /** Bakes the layer; a layer with no definition bakes to an empty root part here. */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        return definition != null ? definition.bakeRoot() : new ModelPart(PartPose.ZERO, new float[0][], Map.of());
    }
}
