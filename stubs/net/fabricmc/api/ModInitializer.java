// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer (plain, for running the mod here).
package net.fabricmc.api;

/**
 * A "main" entrypoint: the launcher creates it from fabric.mod.json and calls {@link #onInitialize()}.
 */
public interface ModInitializer {
    void onInitialize();
}
