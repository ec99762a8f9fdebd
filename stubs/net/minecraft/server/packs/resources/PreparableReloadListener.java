// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener (plain, for running the mod here).
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Reloads something when resources reload: prepares in the background, then applies.
 */
public interface PreparableReloadListener {

    CompletableFuture<Void> reload(SharedState currentReload, Executor backgroundExecutor,
            PreparationBarrier preparationBarrier, Executor gameExecutor);

    default String getName() {
        return getClass().getSimpleName();
    }

    /**
     * The state shared by the listeners of one reload.
     */
    class SharedState {
        private final ResourceManager resourceManager;

        public SharedState(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager resourceManager() {
            return this.resourceManager;
        }
    }

    /**
     * Waits between the preparation and the apply step.
     */
    @FunctionalInterface
    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
