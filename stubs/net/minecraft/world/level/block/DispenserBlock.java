// Stand-in for Minecraft's net.minecraft.world.level.block.DispenserBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A dispenser: a FACING block and the registry of what each item does when dispensed.
 */
public class DispenserBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
    private static final DispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();
    /** Item to behaviour; an unregistered item answers the default (drop the item). */
    public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = createRegistry();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    private static Map<Item, DispenseItemBehavior> createRegistry() {
        Object2ObjectOpenHashMap<Item, DispenseItemBehavior> map = new Object2ObjectOpenHashMap<>();
        map.defaultReturnValue(DEFAULT_BEHAVIOR);
        return map;
    }

    public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.asItem(), behavior);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only FACING is defined here, and the block has no block entity. Minecraft's dispenser
        // also has a TRIGGERED property and a block entity that holds its items.
        builder.add(FACING);
    }
}
