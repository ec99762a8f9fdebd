// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain, for running the mod here).
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: inventory (main hand is the selected hotbar slot, off hand slot 40), abilities
 * (creative is {@code instabuild}) and the open menu.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public double blockInteractionRange() {
        return isCreative() ? 5.0 : 4.5;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    /** Closes the open menu and opens the provider's menu with the next container id. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu (its {@code removed} runs). */
    public void closeContainer() {
        if (containerMenu != null) {
            AbstractContainerMenu menu = containerMenu;
            containerMenu = null;
            menu.removed(this);
        }
    }
}
