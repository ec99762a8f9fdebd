// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer (plain, for running the mod here).
package net.fabricmc.api;

/**
 * A "client" entrypoint: the launcher creates it from fabric.mod.json and calls
 * {@link #onInitializeClient()} after the main entrypoints.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
