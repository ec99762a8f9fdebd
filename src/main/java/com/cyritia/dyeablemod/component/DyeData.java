/*
 * Immutable dye record holding a packed RGB color, how many colors have been mixed into it, and
 * whether the base is visible. It comes with a disk codec and a network codec, and its
 * with-methods return changed copies instead of mutating.
 */
package com.cyritia.dyeablemod.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record DyeData(int color, int mixCount, boolean baseVisible) {

  public static final int    MAX_MIX_COUNT = 16;
  /**
   * base_visible is optional and decodes as true when the field is absent, whereas color and
   * mix_count are required.
   */
  public static final Codec<DyeData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
    Codec.INT.fieldOf("color").forGetter(DyeData::color),
    Codec.INT.fieldOf("mix_count").forGetter(DyeData::mixCount),
    Codec.BOOL.optionalFieldOf("base_visible", true).forGetter(DyeData::baseVisible)
  ).apply(instance, DyeData::new));

  public static final StreamCodec<ByteBuf, DyeData> STREAM_CODEC = StreamCodec.composite(
    ByteBufCodecs.INT, DyeData::color, ByteBufCodecs.INT, DyeData::mixCount, ByteBufCodecs.BOOL, DyeData::baseVisible, DyeData::new);

  /**
   * The dye locks once mixCount reaches MAX_MIX_COUNT, so a count of 15 can still be mixed and a
   * count of 16 cannot.
   */
  public boolean isLocked() {
    return mixCount >= MAX_MIX_COUNT;
  }

  /** Returns a new DyeData with the given color and mixCount increased by addedCount. */
  public DyeData withColor(int newColor, int addedCount) {
    // The count is not clamped here, so 14 plus 3 yields 17, and callers must check the limit
    // themselves.
    return new DyeData(newColor, mixCount + addedCount, baseVisible);
  }

  /** Returns a new DyeData with baseVisible set to the given value. */
  public DyeData withBaseVisible(boolean visible) {
    return new DyeData(color, mixCount, visible);
  }
}
