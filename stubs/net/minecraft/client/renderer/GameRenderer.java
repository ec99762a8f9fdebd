// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (plain, for running the mod here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;

/**
 * The game renderer; here only its lighting set-ups.
 */
public class GameRenderer {
    private final Lighting lighting = new Lighting();

    public Lighting lighting() {
        return lighting;
    }
}
