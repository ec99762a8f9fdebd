/*
 * Bundles one face's base dye data, its ordered pattern layers and a rotation, with a codec for
 * saved data and a stream codec for the network; WallpaperFaceStorage uses both codecs for each
 * face it holds.
 */
package com.cyritia.dyeablemod.wallpaper;

import com.cyritia.dyeablemod.component.DyeData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * All wallpaper data for a single face: the base dye data, the ordered list of
 * pattern layers, and the face rotation.
 */
public record WallpaperFaceData(
        DyeData dyeData,
        List<WallpaperPatternLayer> layers,
        int rotation
) {
    /**
     * Shorthand for a face with rotation 0, the same value the codec uses when the rotation field
     * is absent.
     */
    public WallpaperFaceData(DyeData dyeData, List<WallpaperPatternLayer> layers) {
        this(dyeData, layers, 0);
    }

    /**
     * A missing rotation field decodes as 0, so saved data without it still loads, while dye_data
     * and layers are required and a missing one fails the decode.
     */
    public static final Codec<WallpaperFaceData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    DyeData.CODEC.fieldOf("dye_data").forGetter(WallpaperFaceData::dyeData),
                    WallpaperPatternLayer.LIST_CODEC.fieldOf("layers").forGetter(WallpaperFaceData::layers),
                    Codec.INT.optionalFieldOf("rotation", 0).forGetter(WallpaperFaceData::rotation)
            ).apply(instance, WallpaperFaceData::new)
    );

    /**
     * Fields go on the wire in this order, dye data, layer list, rotation, and decode reads them
     * back in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WallpaperFaceData> STREAM_CODEC =
            StreamCodec.composite(
                    DyeData.STREAM_CODEC, WallpaperFaceData::dyeData,
                    WallpaperPatternLayer.STREAM_CODEC.apply(ByteBufCodecs.list()), WallpaperFaceData::layers,
                    ByteBufCodecs.INT,   WallpaperFaceData::rotation,
                    WallpaperFaceData::new
            );
}
