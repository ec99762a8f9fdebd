// Stand-in for Fabric API's net.fabricmc.fabric.api.resource.v1.ResourceLoader (plain, for running the mod here).
package net.fabricmc.fabric.api.resource.v1;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * Reload listeners added by mods, one loader per pack type. The listeners are kept by id in
 * registration order; the launcher reads them with the stand-in {@link #listeners()}.
 */
public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new HashMap<>();

    private final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    private ResourceLoader() {
    }

    /** The loader of one pack type (client resources or server data). */
    public static ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
    }

    /** Adds a reload listener under an id; an id can be used once. */
    public void registerReloadListener(Identifier id, PreparableReloadListener listener) {
        if (listeners.putIfAbsent(id, listener) != null) {
            throw new IllegalArgumentException("Reload listener already registered: " + id);
        }
    }
}
