// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry (plain, for running the mod here).
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Creates attachment types, one per identifier.
 */
public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new HashMap<>();

    private AttachmentRegistry() {
    }

    /** Creates the attachment type with this id, set up by the builder callback. */
    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> setup) {
        Builder<A> builder = new Builder<>();
        setup.accept(builder);
        AttachmentType<A> type = new AttachmentType<>(id, builder.initializer);
        if (TYPES.putIfAbsent(id, type) != null) {
            throw new IllegalArgumentException("Attachment type already registered: " + id);
        }
        return type;
    }

    /**
     * Sets up an attachment type. Persistence and syncing are done by the mod's own codecs and
     * payloads here, so the codecs given are only kept.
     *
     * @param <A> the attached value's type
     */
    public static final class Builder<A> {
        private Supplier<A> initializer;
        private Codec<A> persistentCodec;
        private StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
        private AttachmentSyncPredicate syncPredicate;

        private Builder() {
        }

        /** Saves the value with the chunk using this codec. */
        public Builder<A> persistent(Codec<A> codec) {
            this.persistentCodec = codec;
            return this;
        }

        /** Syncs the value to the players the predicate selects, written with this codec. */
        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec,
                AttachmentSyncPredicate predicate) {
            this.syncCodec = codec;
            this.syncPredicate = predicate;
            return this;
        }

        /** The default value used by getAttachedOrCreate. */
        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }
    }
}
