// Stand-in for Minecraft's net.minecraft.world.item.Items (plain, for running the mod here).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The vanilla items the mod names, registered in {@link BuiltInRegistries#ITEM} under their
 * minecraft ids. Block items place their {@link Blocks} block; dyes carry their {@link DyeColor}.
 * The colour-family lists ({@link #WOOL}...) hold the sixteen coloured items in {@link DyeColor} order.
 */
public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item PAPER = register("paper", Item::new, new Item.Properties());
    public static final Item CLAY_BALL = register("clay_ball", Item::new, new Item.Properties());
    public static final Item REDSTONE = register("redstone", Item::new, new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", Item::new, new Item.Properties());
    public static final Item GUNPOWDER = register("gunpowder", Item::new, new Item.Properties());
    public static final Item INK_SAC = register("ink_sac", Item::new, new Item.Properties());
    public static final Item GLOW_INK_SAC = register("glow_ink_sac", Item::new, new Item.Properties());
    public static final Item MUTTON = register("mutton", Item::new, new Item.Properties());
    public static final Item COOKED_MUTTON = register("cooked_mutton", Item::new, new Item.Properties());
    /**
     * The game's shovels also get attack, mining and repair properties from their tool material;
     * here each shovel gets only its durability.
     */
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", ShovelItem::new, new Item.Properties().durability(59));
    public static final Item STONE_SHOVEL = register("stone_shovel", ShovelItem::new, new Item.Properties().durability(131));
    public static final Item COPPER_SHOVEL = register("copper_shovel", ShovelItem::new, new Item.Properties().durability(190));
    public static final Item IRON_SHOVEL = register("iron_shovel", ShovelItem::new, new Item.Properties().durability(250));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", ShovelItem::new, new Item.Properties().durability(32));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", ShovelItem::new, new Item.Properties().durability(1561));
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", ShovelItem::new, new Item.Properties().durability(2031));
    public static final Item GLASS = block("glass", Blocks.GLASS);
    public static final Item GLASS_PANE = block("glass_pane", Blocks.GLASS_PANE);
    public static final Item TERRACOTTA = block("terracotta", Blocks.TERRACOTTA);
    /**
     * The game also gives the shulker box item an empty container contents component; here it has
     * only the stack size and description prefix, and so do the dyed boxes made by blocks.
     */
    public static final Item SHULKER_BOX = register("shulker_box", p -> new BlockItem(Blocks.SHULKER_BOX, p), new Item.Properties().stacksTo(1).useBlockDescriptionPrefix());
    public static final Item WHITE_DYE = register("white_dye", p -> new DyeItem(DyeColor.WHITE, p), new Item.Properties().component(DataComponents.DYE, DyeColor.WHITE));
    public static final Item ORANGE_DYE = register("orange_dye", p -> new DyeItem(DyeColor.ORANGE, p), new Item.Properties().component(DataComponents.DYE, DyeColor.ORANGE));
    public static final Item MAGENTA_DYE = register("magenta_dye", p -> new DyeItem(DyeColor.MAGENTA, p), new Item.Properties().component(DataComponents.DYE, DyeColor.MAGENTA));
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", p -> new DyeItem(DyeColor.LIGHT_BLUE, p), new Item.Properties().component(DataComponents.DYE, DyeColor.LIGHT_BLUE));
    public static final Item YELLOW_DYE = register("yellow_dye", p -> new DyeItem(DyeColor.YELLOW, p), new Item.Properties().component(DataComponents.DYE, DyeColor.YELLOW));
    public static final Item LIME_DYE = register("lime_dye", p -> new DyeItem(DyeColor.LIME, p), new Item.Properties().component(DataComponents.DYE, DyeColor.LIME));
    public static final Item PINK_DYE = register("pink_dye", p -> new DyeItem(DyeColor.PINK, p), new Item.Properties().component(DataComponents.DYE, DyeColor.PINK));
    public static final Item GRAY_DYE = register("gray_dye", p -> new DyeItem(DyeColor.GRAY, p), new Item.Properties().component(DataComponents.DYE, DyeColor.GRAY));
    public static final Item LIGHT_GRAY_DYE = register("light_gray_dye", p -> new DyeItem(DyeColor.LIGHT_GRAY, p), new Item.Properties().component(DataComponents.DYE, DyeColor.LIGHT_GRAY));
    public static final Item CYAN_DYE = register("cyan_dye", p -> new DyeItem(DyeColor.CYAN, p), new Item.Properties().component(DataComponents.DYE, DyeColor.CYAN));
    public static final Item PURPLE_DYE = register("purple_dye", p -> new DyeItem(DyeColor.PURPLE, p), new Item.Properties().component(DataComponents.DYE, DyeColor.PURPLE));
    public static final Item BLUE_DYE = register("blue_dye", p -> new DyeItem(DyeColor.BLUE, p), new Item.Properties().component(DataComponents.DYE, DyeColor.BLUE));
    public static final Item BROWN_DYE = register("brown_dye", p -> new DyeItem(DyeColor.BROWN, p), new Item.Properties().component(DataComponents.DYE, DyeColor.BROWN));
    public static final Item GREEN_DYE = register("green_dye", p -> new DyeItem(DyeColor.GREEN, p), new Item.Properties().component(DataComponents.DYE, DyeColor.GREEN));
    public static final Item RED_DYE = register("red_dye", p -> new DyeItem(DyeColor.RED, p), new Item.Properties().component(DataComponents.DYE, DyeColor.RED));
    public static final Item BLACK_DYE = register("black_dye", p -> new DyeItem(DyeColor.BLACK, p), new Item.Properties().component(DataComponents.DYE, DyeColor.BLACK));


    /** The sixteen coloured items of each family, in DyeColor order. */
    public static final List<Item> WOOL = blocks(Blocks.WOOL, 64);
    public static final List<Item> CARPET = blocks(Blocks.CARPET, 64);
    public static final List<Item> CONCRETE = blocks(Blocks.CONCRETE, 64);
    public static final List<Item> CONCRETE_POWDER = blocks(Blocks.CONCRETE_POWDER, 64);
    public static final List<Item> DYED_TERRACOTTA = blocks(Blocks.DYED_TERRACOTTA, 64);
    public static final List<Item> STAINED_GLASS = blocks(Blocks.STAINED_GLASS, 64);
    public static final List<Item> STAINED_GLASS_PANE = blocks(Blocks.STAINED_GLASS_PANE, 64);
    public static final List<Item> BANNER = banners();
    public static final List<Item> BED = blocks(Blocks.BED, 1);
    public static final List<Item> DYED_SHULKER_BOX = blocks(Blocks.DYED_SHULKER_BOX, 1);

    private Items() {
    }

    private static List<Item> blocks(List<Block> family, int maxStackSize) {
        List<Item> items = new ArrayList<>();
        for (Block block : family) {
            String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
            items.add(register(name, p -> new BlockItem(block, p), new Item.Properties().stacksTo(maxStackSize).useBlockDescriptionPrefix()));
        }
        return List.copyOf(items);
    }

    private static List<Item> banners() {
        List<Item> items = new ArrayList<>();
        for (DyeColor color : DyeColor.values()) {
            Block banner = Blocks.BANNER.get(color.ordinal());
            Block wallBanner = Blocks.WALL_BANNER.get(color.ordinal());
            items.add(register(color.getName() + "_banner", p -> new BannerItem(banner, wallBanner, p),
                    new Item.Properties().stacksTo(16).useBlockDescriptionPrefix()));
        }
        return List.copyOf(items);
    }

    private static Item block(String name, Block block) {
        return register(name, p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
    }

    /**
     * Unlike the game's Items, which also records each block item in Item.BY_BLOCK when
     * registering it, this only puts the item into the item registry under a minecraft id.
     */
    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
