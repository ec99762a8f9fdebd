// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry (plain, for running the mod here).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Keeps the model layers mods register, with the providers of their definitions.
 */
public final class ModelLayerRegistry {
    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> LAYERS = new LinkedHashMap<>();

    private ModelLayerRegistry() {
    }

    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        LAYERS.put(location, provider);
    }

    /** Stand-in only: the registered layers and their providers. */
    public static Map<ModelLayerLocation, TexturedLayerDefinitionProvider> layers() {
        return Collections.unmodifiableMap(LAYERS);
    }

    /** Makes the definition of a layer. */
    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }
}
