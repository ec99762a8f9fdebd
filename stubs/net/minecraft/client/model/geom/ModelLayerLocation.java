// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (plain, for running the mod here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Names a model layer: a model id and a layer within it.
 */
public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
