// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (plain, for running the mod here).
package net.minecraft.client.multiplayer;

/**
 * Sends the player's actions to the server; here it accepts them and does nothing.
 */
public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
    }
}
