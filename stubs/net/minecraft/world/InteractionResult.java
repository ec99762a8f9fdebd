// Stand-in for Minecraft's net.minecraft.world.InteractionResult (plain, for running the mod here).
package net.minecraft.world;

/**
 * The outcome of an interaction.
 */
public interface InteractionResult {
    InteractionResult SUCCESS = new Simple("SUCCESS", true);
    InteractionResult CONSUME = new Simple("CONSUME", true);
    InteractionResult FAIL = new Simple("FAIL", false);
    InteractionResult PASS = new Simple("PASS", false);
    InteractionResult TRY_WITH_EMPTY_HAND = new Simple("TRY_WITH_EMPTY_HAND", false);

    boolean consumesAction();

    /**
     * One of the fixed results.
     *
     * @param name the name
     * @param consumesAction whether the interaction was used up
     */
    record Simple(String name, boolean consumesAction) implements InteractionResult {
        @Override
        public String toString() {
            return name;
        }
    }
}
