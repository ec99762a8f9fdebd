// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (plain, for running the mod here).
package net.minecraft.world.entity.player;

/**
 * What a player may do; {@code instabuild} is creative mode.
 */
public class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
}
