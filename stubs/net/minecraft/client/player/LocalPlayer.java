// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (plain, for running the mod here).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/**
 * The player this client controls.
 */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
