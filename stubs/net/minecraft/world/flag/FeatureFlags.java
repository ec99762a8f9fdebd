// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags (plain, for running the mod here).
package net.minecraft.world.flag;

/**
 * The feature flag sets.
 */
public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

    private FeatureFlags() {
    }
}
