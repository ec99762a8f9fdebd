package com.cyritia.dyeablemod.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Data component for mixable paint buckets.
 *
 * @param color 24-bit RGB packed int
 * @param uses number of remaining uses
 * @param intense whether the paint is intense
 */
public record PaintData(int color, int uses, boolean intense) {

  public static final int    MAX_USES = 64;
  public static final Codec<PaintData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
    Codec.INT.fieldOf("color").forGetter(PaintData::color),
    Codec.INT.fieldOf("uses").forGetter(PaintData::uses),
    Codec.BOOL.optionalFieldOf("intense", false).forGetter(PaintData::intense)
  ).apply(instance, PaintData::new));

  public static final StreamCodec<RegistryFriendlyByteBuf, PaintData> STREAM_CODEC = StreamCodec.composite(
    ByteBufCodecs.INT, PaintData::color, ByteBufCodecs.INT, PaintData::uses, ByteBufCodecs.BOOL, PaintData::intense, PaintData::new);

  /**
   * The value is not clamped; a negative count still reads as empty through isEmpty.
   */
  public PaintData withUses(int newUses) {
    return new PaintData(color, newUses, intense);
  }

  public boolean isEmpty() {
    // Uses <= 0 so counts that go below zero also read as empty.
    return uses <= 0;
  }
}
