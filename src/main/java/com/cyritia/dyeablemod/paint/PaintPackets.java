/*
 * Defines two custom payloads that each carry a block position and an int color, each with its own
 * identifier under the dyeable namespace so receivers can tell them apart although their fields
 * match.
 */
package com.cyritia.dyeablemod.paint;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Network packet definitions for the paint color system.
 *
 * PaintBlockPayload:   a block position and the color to paint it.
 * RebuildChunkPayload: a block position and color whose chunk needs
 *                      its meshes rebuilt.
 */
public class PaintPackets {

    public record PaintBlockPayload(BlockPos pos, int color) implements CustomPacketPayload {
        public static final Type<PaintBlockPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("dyeable", "paint_block")
        );

        /**
         * The composite codec writes pos then color and rebuilds the record through its canonical
         * constructor, reading in that same order; adding a field means adding a getter/codec pair
         * here in the matching position.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PaintBlockPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, PaintBlockPayload::pos,
                ByteBufCodecs.INT, PaintBlockPayload::color,
                PaintBlockPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record RebuildChunkPayload(BlockPos pos, int color) implements CustomPacketPayload {
        public static final Type<RebuildChunkPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("dyeable", "rebuild_chunk")
        );

        /**
         * Same wire layout as PaintBlockPayload; only the TYPE identifier distinguishes the two.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RebuildChunkPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, RebuildChunkPayload::pos,
                ByteBufCodecs.INT, RebuildChunkPayload::color,
                RebuildChunkPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
