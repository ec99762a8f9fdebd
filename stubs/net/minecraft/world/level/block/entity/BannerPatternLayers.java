// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BannerPatternLayers (plain, for running the mod here).
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

/**
 * The pattern layers of a vanilla banner, bottom first.
 */
public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

    /**
     * One pattern in one dye colour.
     */
    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
    }

    /**
     * Collects layers in order.
     */
    public static class Builder {
        private final List<Layer> layers = new ArrayList<>();

        public Builder add(Holder<BannerPattern> pattern, DyeColor color) {
            this.layers.add(new Layer(pattern, color));
            return this;
        }

        public BannerPatternLayers build() {
            return new BannerPatternLayers(List.copyOf(this.layers));
        }
    }
}
