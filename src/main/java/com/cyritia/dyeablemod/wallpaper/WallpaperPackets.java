/*
 * Defines a custom payload that carries a block position, a face direction and that face's
 * wallpaper data, which may be null.
 */
package com.cyritia.dyeablemod.wallpaper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class WallpaperPackets {

    /** A single face's wallpaper data; {@code data} may be null. */
    public record SyncFacePayload(BlockPos pos, Direction dir, WallpaperFaceData data)
            implements CustomPacketPayload {

        public static final Type<SyncFacePayload> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("dyeable", "sync_wallpaper_face"));

        /**
         * The direction goes on the wire as its ordinal through idMapper, and the data as an
         * optional: null is written as an empty Optional and an empty Optional decodes back to
         * null, so a payload without face data survives the round trip.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncFacePayload> CODEC =
                StreamCodec.composite(
                        BlockPos.STREAM_CODEC,                           SyncFacePayload::pos,
                        ByteBufCodecs.idMapper(i -> Direction.values()[i], Enum::ordinal), SyncFacePayload::dir,
                        ByteBufCodecs.optional(WallpaperFaceData.STREAM_CODEC)
                                .map(o -> o.orElse(null), Optional::ofNullable), SyncFacePayload::data,
                        (pos, dir, data) -> new SyncFacePayload(pos, dir, data)
                );

        /**
         * Returns the shared TYPE, so every instance reports the same payload id that identifies
         * this codec.
         */
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

}
