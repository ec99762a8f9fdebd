// Stand-in for Minecraft's net.minecraft.client.color.item.ItemTintSources (plain, for running the mod here).
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

/**
 * The item tint source types by id, as named in item model files.
 */
public final class ItemTintSources {
    public static final ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER =
            new ExtraCodecs.LateBoundIdMapper<>();

    private ItemTintSources() {
    }
}
