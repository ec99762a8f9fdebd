// Stand-in for Minecraft's net.minecraft.core.dispenser.OptionalDispenseItemBehavior (plain, for running the mod here).
package net.minecraft.core.dispenser;

/**
 * A behaviour that records whether it succeeded.
 */
public class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
    private boolean success = true;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
