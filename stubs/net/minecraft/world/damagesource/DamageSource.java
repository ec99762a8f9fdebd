// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (plain, for running the mod here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * What caused damage: the entity responsible, if any.
 */
public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }
}
