// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (plain, for running the mod here).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

/**
 * A model mesh: a tree of part definitions under one root.
 */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.create(), PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }
}
