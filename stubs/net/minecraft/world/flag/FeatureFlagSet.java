// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet (plain, for running the mod here).
package net.minecraft.world.flag;

/**
 * A set of feature flags; there is only the default set here.
 */
public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
