// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob (plain, for running the mod here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * A mob that can breed.
 */
public abstract class AgeableMob extends Mob {
    protected AgeableMob(Level level) {
        super(level);
    }
}
