// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentType (plain, for running the mod here).
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

/**
 * A kind of data attached to a target (here: a level chunk). Made by {@link AttachmentRegistry}.
 * {@link #initializer()} gives the default value for getAttachedOrCreate (null if none was set).
 *
 * @param <A> the attached value's type
 */
public final class AttachmentType<A> {
    private final Identifier identifier;
    private final Supplier<A> initializer;

    AttachmentType(Identifier identifier, Supplier<A> initializer) {
        this.identifier = identifier;
        this.initializer = initializer;
    }

    public Identifier identifier() {
        return identifier;
    }

    /** Supplies the default value, or null if the type has no initializer. */
    public Supplier<A> initializer() {
        return initializer;
    }
}
