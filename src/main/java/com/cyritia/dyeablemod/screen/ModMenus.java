/*
 * Registers the dye vat and paper press menu types in the built-in menu registry when the class
 * loads; initialize only logs, and calling it is what triggers that loading. DyeVatMenu::new
 * resolves to the two-argument constructor, so menus the type's factory builds get a null block
 * entity and placeholder data.
 */
package com.cyritia.dyeablemod.screen;

import com.cyritia.dyeablemod.Dyeable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public class ModMenus {
    public static final MenuType<DyeVatMenu> DYE_VAT =
            Registry.register(
                    BuiltInRegistries.MENU,
                    Identifier.fromNamespaceAndPath("dyeable", "dye_vat"),
                    new MenuType<>(DyeVatMenu::new, FeatureFlags.DEFAULT_FLAGS)
            );

    public static final MenuType<PaperPressMenu> PAPER_PRESS =
            Registry.register(
                    BuiltInRegistries.MENU,
                    Identifier.fromNamespaceAndPath("dyeable", "paper_press"),
                    new MenuType<>(PaperPressMenu::new, FeatureFlags.DEFAULT_FLAGS)
            );

    public static void initialize() {
        Dyeable.LOGGER.info("Registering DyeableMod menus");
    }
}
