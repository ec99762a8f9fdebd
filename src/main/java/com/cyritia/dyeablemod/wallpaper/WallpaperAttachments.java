package com.cyritia.dyeablemod.wallpaper;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;

/**
 * Holds the one {@link AttachmentType} used for wallpaper block data.
 *
 * The attachment is persistent ({@code .persistent}) and synced to all
 * players ({@code .syncWith}).
 */
public class WallpaperAttachments {

    /**
     * Saved with CODEC and synced to every player with STREAM_CODEC; existing saves and clients
     * depend on both formats staying readable.
     */
    public static final AttachmentType<WallpaperFaceStorage> WALLPAPER_FACES =
            AttachmentRegistry.create(
                    Identifier.fromNamespaceAndPath("dyeable", "wallpaper_faces"),
                    builder -> builder
                            .persistent(WallpaperFaceStorage.CODEC)
                            .syncWith(WallpaperFaceStorage.STREAM_CODEC, AttachmentSyncPredicate.all())
            );

    /** Forces this class to be loaded during mod init. */
    public static void register() {}
}
