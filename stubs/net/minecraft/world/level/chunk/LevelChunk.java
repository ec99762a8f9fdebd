// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (plain, for running the mod here).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * One chunk of a level. It holds the Fabric data attachments set on it (Fabric adds these
 * methods to chunks).
 */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return this.level;
    }

    public ChunkPos getPos() {
        return this.pos;
    }

    /**
     * The body is empty here, so nothing gets flagged; in Minecraft this marks the chunk as
     * changed so that it is written out on the next save.
     */
    public void markUnsaved() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) this.attachments.get(type);
    }

    public <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = getAttached(type);
        if (value == null) {
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        Supplier<A> initializer = type.initializer();
        if (initializer == null) {
            throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
        }
        return getAttachedOrCreate(type, initializer);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, @Nullable A value) {
        if (value == null) {
            return (A) this.attachments.remove(type);
        }
        return (A) this.attachments.put(type, value);
    }
}
