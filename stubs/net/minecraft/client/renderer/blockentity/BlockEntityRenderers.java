// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderers (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Keeps the registered block entity renderer providers by block entity type.
 */
public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity, S extends BlockEntityRenderState> void register(
            BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Stand-in only: the registered providers, by type. */
    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}
