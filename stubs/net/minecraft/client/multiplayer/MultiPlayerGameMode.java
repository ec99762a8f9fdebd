// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (plain, for running the mod here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the player's actions to the server. Here the menu button clicks are recorded.
 */
public class MultiPlayerGameMode {
    /** Stand-in only: each click sent, as {containerId, buttonId}, oldest first. */
    public final List<int[]> buttonClicks = new ArrayList<>();

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        buttonClicks.add(new int[]{containerId, buttonId});
    }
}
