// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets (plain, for running the mod here).
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BannerPattern;

/**
 * The entity sprite sheets and the sprite ids the mod names on them.
 */
public final class Sheets {
    public static final Identifier BANNER_SHEET = Identifier.withDefaultNamespace("textures/atlas/banner_patterns.png");
    public static final Identifier BED_SHEET = Identifier.withDefaultNamespace("textures/atlas/beds.png");
    public static final Identifier SHULKER_SHEET = Identifier.withDefaultNamespace("textures/atlas/shulker_boxes.png");
    public static final SpriteId BANNER_BASE = new SpriteId(BANNER_SHEET, Identifier.withDefaultNamespace("entity/banner/banner_base"));
    public static final SpriteId BANNER_PATTERN_BASE = new SpriteId(BANNER_SHEET, Identifier.withDefaultNamespace("entity/banner/base"));

    private Sheets() {
    }

    /** The banner sprite of a pattern: {@code ns:entity/banner/<path>} for pattern {@code ns:<path>}. */
    public static SpriteId getBannerSprite(Holder<BannerPattern> pattern) {
        Identifier id = pattern.unwrapKey().map(k -> k.identifier()).orElseThrow();
        return new SpriteId(BANNER_SHEET, Identifier.fromNamespaceAndPath(id.getNamespace(), "entity/banner/" + id.getPath()));
    }
}
