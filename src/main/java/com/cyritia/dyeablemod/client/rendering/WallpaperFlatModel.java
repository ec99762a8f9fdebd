package com.cyritia.dyeablemod.client.rendering;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * Model layer of a flat wallpaper face: one 16x16 part with no depth, registered as
 * ModClient.WALLPAPER_FLAT.
 */
public class WallpaperFlatModel {

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("face",
                CubeListBuilder.create().texOffs(0, 0).addBox(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 0.0F),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }
}
