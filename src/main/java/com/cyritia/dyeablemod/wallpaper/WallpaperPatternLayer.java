package com.cyritia.dyeablemod.wallpaper;

import com.cyritia.dyeablemod.Dyeable;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

/**
 * Single pattern layer on a wallpaper face.
 *
 *   pattern   the registered wallpaper pattern
 *   color     the layer color
 *   rotation  quarter turns (normalized to 0-3 when decoded from the codec)
 *   flipX     mirror flag on the X axis
 *   flipY     mirror flag on the Y axis
 *   offsetX   offset on the X axis
 *   offsetY   offset on the Y axis
 *   wrap      wrap flag
 */
public record WallpaperPatternLayer(
        Holder<WallpaperPattern> pattern,
        int color,
        int rotation,
        boolean flipX,
        boolean flipY,
        int offsetX,
        int offsetY,
        boolean wrap
) {
    /** Shorthand constructors; omitted fields default to 0 / false. */
    public WallpaperPatternLayer(Holder<WallpaperPattern> pattern, int color) {
        this(pattern, color, 0, false, false, 0, 0, false);
    }

    public WallpaperPatternLayer(Holder<WallpaperPattern> pattern, int color, int rotation) {
        this(pattern, color, rotation, false, false, 0, 0, false);
    }

    public WallpaperPatternLayer(Holder<WallpaperPattern> pattern, int color, int rotation, boolean flipX, boolean flipY) {
        this(pattern, color, rotation, flipX, flipY, 0, 0, false);
    }

    public WallpaperPatternLayer(Holder<WallpaperPattern> pattern, int color, int rotation, boolean flipX, boolean flipY, int offsetX, int offsetY) {
        this(pattern, color, rotation, flipX, flipY, offsetX, offsetY, false);
    }

    /**
     * Legacy registry-name remap: an old pattern id is replaced by a current
     * pattern id at an equivalent rotation.
     * <p>
     * {@code extraRotation} is the number of 90-degree steps that are added
     * to the layer's stored rotation.
     */
    public record Migration(String newPattern, int extraRotation) {}

    /** Old registry ID -> new pattern + rotation shift. */
    public static final Map<String, Migration> LEGACY_PATTERNS = Map.ofEntries(
            Map.entry("dyeable:diagonal_stripes_left",   new Migration("dyeable:diagonal_stripes", 1)),
            Map.entry("dyeable:diagonal_stripes_right",  new Migration("dyeable:diagonal_stripes", 0)),

            Map.entry("dyeable:outline_grid",            new Migration("dyeable:border_1px", 0)),

            Map.entry("dyeable:gradient_down",           new Migration("dyeable:gradient", 0)),
            Map.entry("dyeable:gradient_up",             new Migration("dyeable:gradient", 2)),
            Map.entry("dyeable:gradient_left",           new Migration("dyeable:gradient", 1)),
            Map.entry("dyeable:gradient_right",          new Migration("dyeable:gradient", 3)),

            Map.entry("dyeable:horizontal_2_stripes_4p", new Migration("dyeable:2_stripes_4p", 3)),
            Map.entry("dyeable:vertical_2_stripes_4p",   new Migration("dyeable:2_stripes_4p", 0)),
            Map.entry("dyeable:horizontal_4_stripes_2p", new Migration("dyeable:4_stripes_2p", 3)),
            Map.entry("dyeable:vertical_4_stripes_2p",   new Migration("dyeable:4_stripes_2p", 0)),

            Map.entry("dyeable:pointers_up",             new Migration("dyeable:pointers", 2)),
            Map.entry("dyeable:pointers_right",          new Migration("dyeable:pointers", 3)),
            Map.entry("dyeable:pointers_down",           new Migration("dyeable:pointers", 0)),
            Map.entry("dyeable:pointers_left",           new Migration("dyeable:pointers", 1)),
            Map.entry("dyeable:split_up",                new Migration("dyeable:split",    3)),
            Map.entry("dyeable:split_right",             new Migration("dyeable:split",    0)),
            Map.entry("dyeable:split_down",              new Migration("dyeable:split",    1)),
            Map.entry("dyeable:split_left",              new Migration("dyeable:split",    2)),

            Map.entry("dyeable:hourglass_vertical",      new Migration("dyeable:hourglass", 0)),
            Map.entry("dyeable:hourglass_horizontal",    new Migration("dyeable:hourglass", 1)),
            Map.entry("dyeable:ramp_right",              new Migration("dyeable:ramp",     3)),
            Map.entry("dyeable:ramp_left",               new Migration("dyeable:ramp",     0)),

            Map.entry("dyeable:ramp_right_alt",          new Migration("dyeable:ramp",    1)),
            Map.entry("dyeable:ramp_left_alt",           new Migration("dyeable:ramp",    2)),
            Map.entry("dyeable:1x1_checkers_alt",        new Migration("dyeable:1x1_checkers", 1)),
            Map.entry("dyeable:2x2_checkers_alt",        new Migration("dyeable:2x2_checkers", 1)),
            Map.entry("dyeable:4x4_checkers_alt",        new Migration("dyeable:4x4_checkers", 1)),
            Map.entry("dyeable:8x8_checkers_alt",        new Migration("dyeable:8x8_checkers", 1))
    );

    /**
     * Holder for {@link #PATTERN_FIELD_CODEC} decode results. Carries both the
     * resolved pattern holder and any rotation shift that needs to be applied
     * to the outer {@code rotation} field (from a legacy-name migration).
     */
    private record PatternAndRotationShift(Holder<WallpaperPattern> pattern, int extraRotation) {}

    /**
     * Raw {@link RegistryFileCodec} reference, used on the encode path of
     * {@link #PATTERN_FIELD_CODEC} and on the non-{@link RegistryOps} decode
     * fallback.
     */
    private static final class WallpaperPatternHolderCodec {
        /**
         * Used for all encoding, so a migrated layer is saved under its new id and reads back with
         * shift 0.
         */
        static final Codec<Holder<WallpaperPattern>> CODEC =
                RegistryFileCodec.create(ModWallpaperPatterns.REGISTRY_KEY, WallpaperPattern.CODEC);
    }

    /**
     * Tolerant decoder for the layer's {@code pattern} field.
     * <p>
     * If the incoming id matches {@link #LEGACY_PATTERNS}, the decoded holder
     * points at the new pattern and {@link PatternAndRotationShift#extraRotation}
     * carries the rotation shift the outer codec must add to the layer's
     * stored {@code rotation} value.
     * <p>
     * Only the decode path remaps — encode writes whatever holder the layer
     * already references.
     */
    private static final MapCodec<PatternAndRotationShift> PATTERN_FIELD_CODEC = new MapCodec<PatternAndRotationShift>() {
        @Override
        public <T> Stream<T> keys(DynamicOps<T> ops) {
            // Listing the field name lets key-based formats find 'pattern' in the record.
            return Stream.of(ops.createString("pattern"));
        }

        @Override
        public <T> DataResult<PatternAndRotationShift> decode(DynamicOps<T> ops, MapLike<T> input) {
            // Unlike the other optional layer fields, pattern has no default.
            T value = input.get("pattern");
            if (value == null) {
                return DataResult.error(() -> "Missing field 'pattern'");
            }

            // Plain string ids are checked against LEGACY_PATTERNS before
            // being resolved.
            DataResult<String> rawIdResult = ops.getStringValue(value);
            // A value that is not a string id, such as an inline pattern, skips migration and
            // keeps shift 0.
            if (rawIdResult.isError()) {
                return resolveHolder(ops, value, 0); // not a string id: resolve without migration
            }
            String rawId = rawIdResult.result().orElseThrow();

            // Current ids are not keys of the map, so they resolve with shift 0.
            Migration migration = LEGACY_PATTERNS.get(rawId);
            if (migration == null) {
                return resolveHolder(ops, value, 0);
            }

            Dyeable.LOGGER.info("[Wallpaper] Migrating pattern {} -> {} (extraRotation={})",
                    rawId, migration.newPattern(), migration.extraRotation());
            // Only the id is swapped; the shift goes to the outer codec. Example: gradient_up with
            // stored rotation 3 becomes gradient with rotation (3 + 2) mod 4 = 1.
            T remappedValue = ops.createString(migration.newPattern());
            return resolveHolder(ops, remappedValue, migration.extraRotation());
        }

        /** Resolve a registry-id value to a {@link Holder}, failing if the ID isn't registered. */
        private <T> DataResult<PatternAndRotationShift> resolveHolder(DynamicOps<T> ops, T value, int extraRotation) {
            // With registry access the key is looked up directly; an unknown id is logged and
            // fails decoding of the whole layer.
            if (ops instanceof RegistryOps<T> registryOps) {
                Optional<HolderGetter<WallpaperPattern>> getterOpt =
                        registryOps.getter(ModWallpaperPatterns.REGISTRY_KEY);
                // Ops without the pattern registry cannot resolve any id, so decoding fails here.
                if (getterOpt.isEmpty()) {
                    return DataResult.error(() -> "No registry for wallpaper patterns");
                }
                HolderGetter<WallpaperPattern> getter = getterOpt.get();
                DataResult<String> idResult = ops.getStringValue(value);
                // Under RegistryOps only string ids are accepted; an inline pattern fails here.
                if (idResult.isError()) {
                    return DataResult.error(() -> "Pattern id is not a string");
                }
                String idStr = idResult.result().orElseThrow();
                Identifier id = Identifier.parse(idStr);
                ResourceKey<WallpaperPattern> key = ResourceKey.create(ModWallpaperPatterns.REGISTRY_KEY, id);
                // The shift travels with the holder to the record constructor in CODEC.
                return getter.get(key)
                        .map(holder -> DataResult.<PatternAndRotationShift>success(
                                new PatternAndRotationShift(holder, extraRotation)))
                        .orElseGet(() -> {
                            Dyeable.LOGGER.error("[Wallpaper] Unknown pattern after remap: {}", idStr);
                            return DataResult.<PatternAndRotationShift>error(
                                    () -> "Unknown wallpaper pattern: " + idStr);
                        });
            }
            // Without registry access, fall back to the plain holder codec.
            return WallpaperPatternHolderCodec.CODEC.decode(ops, value)
                    .map(pair -> new PatternAndRotationShift(pair.getFirst(), extraRotation));
        }

        @Override
        public <T> RecordBuilder<T> encode(PatternAndRotationShift input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
            // The shift is never written; encode emits the layer's current pattern only.
            return prefix.add("pattern", WallpaperPatternHolderCodec.CODEC.encodeStart(ops, input.pattern()));
        }
    };

    /**
     * Every field except pattern and color has a default, so layers saved without them still
     * decode; negative rotations end up in 0-3, e.g. -1 becomes 3.
     */
    public static final Codec<WallpaperPatternLayer> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    PATTERN_FIELD_CODEC.forGetter(
                            layer -> new PatternAndRotationShift(layer.pattern(), 0)),
                    Codec.INT.fieldOf("color").forGetter(WallpaperPatternLayer::color),
                    Codec.INT.optionalFieldOf("rotation", 0).forGetter(WallpaperPatternLayer::rotation),
                    Codec.BOOL.optionalFieldOf("flip_x", false).forGetter(WallpaperPatternLayer::flipX),
                    Codec.BOOL.optionalFieldOf("flip_y", false).forGetter(WallpaperPatternLayer::flipY),
                    Codec.INT.optionalFieldOf("offset_x", 0).forGetter(WallpaperPatternLayer::offsetX),
                    Codec.INT.optionalFieldOf("offset_y", 0).forGetter(WallpaperPatternLayer::offsetY),
                    Codec.BOOL.optionalFieldOf("wrap", false).forGetter(WallpaperPatternLayer::wrap)
            ).apply(instance, (patternAndShift, color, rotation, flipX, flipY, offsetX, offsetY, wrap) ->
                    new WallpaperPatternLayer(
                            patternAndShift.pattern(),
                            color,
                            // Add the migration's rotation shift (if any) mod 4.
                            Math.floorMod(rotation + patternAndShift.extraRotation(), 4),
                            flipX,
                            flipY,
                            offsetX,
                            offsetY,
                            wrap))
    );

    /**
     * Used by WallpaperFaceData; list order is the layer order on the face.
     */
    public static final Codec<List<WallpaperPatternLayer>> LIST_CODEC =
            CODEC.listOf();

    private record OffsetPair(int x, int y) {
        static final StreamCodec<RegistryFriendlyByteBuf, OffsetPair> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.INT, OffsetPair::x, ByteBufCodecs.INT, OffsetPair::y, OffsetPair::new);
    }

    /**
     * The network form sends the pattern as an entry of the pattern registry and rotation as
     * stored, with no migration or mod 4; both sides must hold the same registry.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WallpaperPatternLayer> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.holderRegistry(ModWallpaperPatterns.REGISTRY_KEY), WallpaperPatternLayer::pattern,
                    ByteBufCodecs.INT,                                               WallpaperPatternLayer::color,
                    ByteBufCodecs.INT,                                               WallpaperPatternLayer::rotation,
                    ByteBufCodecs.BOOL,                                              WallpaperPatternLayer::flipX,
                    ByteBufCodecs.BOOL,                                              WallpaperPatternLayer::flipY,
                    ByteBufCodecs.INT,                                               WallpaperPatternLayer::offsetX,
                    ByteBufCodecs.INT,                                               WallpaperPatternLayer::offsetY,
                    ByteBufCodecs.BOOL,                                              WallpaperPatternLayer::wrap,
                    (p, c, r, fx, fy, ox, oy, wrap) -> new WallpaperPatternLayer(p, c, r, fx, fy, ox, oy, wrap)
            );
}
