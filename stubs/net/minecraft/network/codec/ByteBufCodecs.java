// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs (plain, for running the mod here).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Stream codecs for plain values, and operations building codecs of lists and optionals.
 */
public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /**
     * Unlike vanilla, which caps this codec at 32767 characters, any length passes here.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    private ByteBufCodecs() {
    }

    /** Sends a value as the VarInt its id function gives. */
    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> FriendlyByteBuf.writeVarInt(buf, toId.applyAsInt(value)),
                buf -> byId.apply(FriendlyByteBuf.readVarInt(buf)));
    }

    /** A presence flag, then the value when present. */
    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** A VarInt count, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            FriendlyByteBuf.writeVarInt(buf, list.size());
            for (V v : list) {
                codec.encode(buf, v);
            }
        }, buf -> {
            int count = FriendlyByteBuf.readVarInt(buf);
            List<V> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }

    /** Sends a registry entry by its id and looks it up again in the buffer's registries. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> registryKey) {
        // Vanilla sends a registry entry as its numeric id in that registry, as a VarInt; here it
        // goes as the identifier string, so the bytes differ from vanilla's.
        return StreamCodec.of((buf, holder) -> {
            Identifier id = holder.unwrapKey().orElseThrow(() -> new IllegalStateException("Unregistered holder " + holder)).identifier();
            FriendlyByteBuf.writeUtf(buf, id.toString());
        }, buf -> {
            Identifier id = Identifier.parse(FriendlyByteBuf.readUtf(buf));
            Registry<T> registry = buf.registryAccess().lookupOrThrow(registryKey);
            return registry.get(id).orElseThrow(() -> new IllegalStateException("Unknown entry " + id + " in " + registryKey));
        });
    }
}
