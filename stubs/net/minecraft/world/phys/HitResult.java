// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (plain, for running the mod here).
package net.minecraft.world.phys;

/**
 * What a ray hit: a block, an entity or nothing.
 */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public Vec3 getLocation() {
        return this.location;
    }

    /**
     * The kind of hit.
     */
    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
