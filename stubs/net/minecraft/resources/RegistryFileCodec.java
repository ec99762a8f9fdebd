// Stand-in for Minecraft's net.minecraft.resources.RegistryFileCodec (plain, for running the mod here).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

/**
 * A holder codec: a registered holder is written as its id and read back through
 * {@link RegistryOps}; an unregistered one is written inline with the element codec.
 *
 * @param <E> the element type
 */
public final class RegistryFileCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;
    private final Codec<E> elementCodec;

    private RegistryFileCodec(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        this.registryKey = registryKey;
        this.elementCodec = elementCodec;
    }

    public static <E> RegistryFileCodec<E> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return new RegistryFileCodec<>(registryKey, elementCodec);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> input, DynamicOps<T> ops, T prefix) {
        // This stub writes the id of any registered holder whatever the ops, while Minecraft
        // writes the id only under RegistryOps and otherwise encodes the value inline.
        return input.unwrapKey()
                .map(key -> DataResult.success(ops.createString(key.identifier().toString())))
                .orElseGet(() -> elementCodec.encode(input.value(), ops, prefix));
    }

    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        DataResult<String> id = ops.getStringValue(input);
        if (id.isSuccess()) {
            // A string input without RegistryOps is an error in this stub, while Minecraft decodes
            // it inline through the element codec.
            if (!(ops instanceof RegistryOps<T> registryOps)) {
                return DataResult.error(() -> "Can't look up " + id.getOrThrow() + " without registries");
            }
            String name = id.getOrThrow();
            ResourceKey<E> key = ResourceKey.create(registryKey, Identifier.parse(name));
            return registryOps.<E>getter(registryKey)
                    .<DataResult<Pair<Holder<E>, T>>>map(getter -> getter.get(key)
                            .<DataResult<Pair<Holder<E>, T>>>map(h -> DataResult.success(Pair.of(h, input)))
                            .orElseGet(() -> DataResult.error(() -> "Unknown element " + name)))
                    .orElseGet(() -> DataResult.error(() -> "Missing registry " + registryKey));
        }
        return elementCodec.decode(ops, input).map(p -> Pair.of(Holder.direct(p.getFirst()), p.getSecond()));
    }
}
