package com.cyritia.dyeablemod.paint;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;

/**
 * Holds the Fabric data attachment that stores per-block paint colors.
 *
 * On the server:
 *   - Persistent, so colors survive server restarts.
 *
 * On the client:
 *   - Synced to all players via AttachmentSyncPredicate.all().
 */
public class PaintAttachments {

    /**
     * The paint color storage attachment.
     *
     * syncWith() tells Fabric to send this to clients; the sync predicate
     * lets every player receive it.
     */
    public static final AttachmentType<PaintColorStorage> PAINT_COLORS = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("dyeable", "paint_colors"),
            builder -> builder
                    .persistent(PaintColorStorage.CODEC)
                    .syncWith(PaintColorStorage.STREAM_CODEC, AttachmentSyncPredicate.all())
    );

    /** Call during mod initialization to force class loading and registration. */
    public static void register() {}
}
