// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonEvent (plain, for running the mod here).
package net.minecraft.client.input;

/**
 * A mouse button press or release at a GUI position.
 */
public record MouseButtonEvent(double x, double y, int button) {
}
