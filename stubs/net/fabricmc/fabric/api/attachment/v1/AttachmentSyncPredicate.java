// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate (plain, for running the mod here).
package net.fabricmc.fabric.api.attachment.v1;

/**
 * Which players an attachment is synced to. Syncing itself is done by the mod's own payloads
 * here, so a predicate is only a marker kept by the attachment type.
 */
public interface AttachmentSyncPredicate {
    /** Synced to every player that can see the target. */
    static AttachmentSyncPredicate all() {
        return All.INSTANCE;
    }

    /** The predicate returned by {@link #all()}. */
    final class All implements AttachmentSyncPredicate {
        static final All INSTANCE = new All();

        private All() {
        }
    }
}
