/*
 * Tests painting blocks with the brush, scraping the paint off, the givepaint command, and how
 * paint is synced to the client. The paint helper sets stone at POS, puts a bucket in the off
 * hand, uses the brush with the main hand on the top face, and returns the payloads the server
 * sent. ServerPlayNetworking.takeSent drains that queue, so each later call sees only new
 * payloads. Paint is stored per chunk in the PAINT_COLORS attachment, keyed by pos.asLong().
 * Stored colours have full alpha added, and -1 means no paint.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyritia.dyeablemod.client.paint.ClientPaintColors;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.component.PaintData;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.PaintBucketItem;
import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintPackets.RebuildChunkPayload;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * Jobs 10-13 (issue 5): the brush paints from an off-hand bucket, the scraper takes the paint off,
 * {@code /givepaint} hands out buckets, and the client stores follow the payloads.
 */
class PaintTest {
    /**
     * Every test paints this one block.
     */
    private static final BlockPos POS = new BlockPos(2, 0, 3);

    private final TestWorld world = new TestWorld();

    @Test
    void brushPaintsFromTheOffHandBucket() {
        // Asks for the colour without alpha, and it comes back stored as 0xFF3366CC.
        ItemStack bucket = PaintBucketItem.create(0x3366CC);
        ItemStack brush = new ItemStack(ModItems.PAINTBRUSH);
        assertEquals(List.of(new RebuildChunkPayload(POS, 0xFF3366CC)), paint(bucket, brush));
        assertEquals(0xFF3366CC, paintAt(POS));
        // After one stroke the bucket reports 63 uses left, and the brush has taken one point of
        // damage.
        assertEquals(63, bucket.get(ModComponents.PAINT_DATA).uses());
        assertEquals(1, brush.getDamageValue());

        // The last use swaps the bucket for an empty one.
        bucket.set(ModComponents.PAINT_DATA, new PaintData(0x3366CC, 1, false));
        paint(bucket, brush);
        assertTrue(world.player.getOffhandItem().isEmpty());
        assertTrue(world.player.getInventory().getItem(1).is(Items.BUCKET), "beside the brush");
        // Two strokes in all, so two points of damage.
        assertEquals(2, brush.getDamageValue());
    }

    @Test
    void scraperRemovesPaintAndPassesWhereNoneIs() {
        paint(PaintBucketItem.create(0x3366CC), new ItemStack(ModItems.PAINTBRUSH));
        ItemStack scraper = new ItemStack(ModItems.PAINT_SCRAPER);
        // Scraping painted stone succeeds, clears the colour back to -1, sends a payload carrying
        // -1 and damages the scraper once.
        assertEquals(InteractionResult.SUCCESS, world.use(InteractionHand.MAIN_HAND, scraper, POS, Direction.UP));
        assertEquals(-1, paintAt(POS));
        assertEquals(List.of(new RebuildChunkPayload(POS, -1)), ServerPlayNetworking.takeSent(world.player));
        assertEquals(1, scraper.getDamageValue());

        // With nothing left to scrape, the scraper passes and takes no damage.
        assertEquals(InteractionResult.PASS, world.use(InteractionHand.MAIN_HAND, scraper, POS, Direction.UP));
        assertEquals(1, scraper.getDamageValue());
    }

    @Test
    void givePaintGivesABucketOfTheColourAndRefusesOutOfRangeAndNonOperators() throws CommandSyntaxException {
        // Without operator permission the command throws and gives nothing.
        assertThrows(CommandSyntaxException.class,
                () -> Launcher.server.getCommands().getDispatcher().execute("givepaint 255", CommandSourceStack.of(world.player)));
        assertTrue(world.player.getInventory().getItem(0).isEmpty());
        CommandSourceStack source = CommandSourceStack.of(world.player).withPermission(Commands.LEVEL_GAMEMASTERS);
        // 255 is the colour 0x0000FF, a value inside the accepted range.
        Launcher.server.getCommands().getDispatcher().execute("givepaint 255", source);
        ItemStack given = world.player.getInventory().getItem(0);
        assertTrue(given.is(ModItems.PAINT_BUCKET));
        assertEquals(255, PaintBucketItem.getColor(given));
        // 16777216 is 0x1000000, one above the largest 24-bit colour 0xFFFFFF, so it is refused.
        assertThrows(CommandSyntaxException.class,
                () -> Launcher.server.getCommands().getDispatcher().execute("givepaint 16777216", source));
    }

    @Test
    void clientFollowsPaintAndScrapePayloads() {
        // Builds a client level over the server's registries and installs it as the game's level,
        // so the client payload handlers have a level to write into.
        ClientLevel client = new ClientLevel(Launcher.server.registryAccess());
        Minecraft.getInstance().level = client;
        // Loads the chunk on the client first, so the attachment there can be read and written.
        client.getChunkAt(POS);
        // Delivers each payload the server sent to the client handlers, as the network would.
        paint(PaintBucketItem.create(0x3366CC), new ItemStack(ModItems.PAINTBRUSH)).forEach(ClientPlayNetworking::receive);
        assertEquals(0xFF3366CC, ClientPaintColors.getColor(POS));
        // Both client stores must follow: ClientPaintColors and the chunk's own attachment.
        assertEquals(0xFF3366CC, client.getChunkAt(POS).getAttached(PaintAttachments.PAINT_COLORS).getColor(POS.asLong()));

        world.use(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PAINT_SCRAPER), POS, Direction.UP);
        ServerPlayNetworking.takeSent(world.player).forEach(ClientPlayNetworking::receive);
        assertEquals(-1, ClientPaintColors.getColor(POS));
        assertEquals(-1, client.getChunkAt(POS).getAttached(PaintAttachments.PAINT_COLORS).getColor(POS.asLong()));
    }

    @Test
    void chunkBecomingEntityTickingSendsItsPaint() {
        paint(PaintBucketItem.create(0x3366CC), new ItemStack(ModItems.PAINTBRUSH));
        // Fires the status change as if the chunk moved from block ticking to entity ticking. The
        // player must then receive the paint already stored in that chunk.
        ServerChunkEvents.FULL_CHUNK_STATUS_CHANGE.invoker().onFullChunkStatusChange(world.level,
                world.level.getChunkAt(POS), FullChunkStatus.BLOCK_TICKING, FullChunkStatus.ENTITY_TICKING);
        assertEquals(List.of(new RebuildChunkPayload(POS, 0xFF3366CC)), ServerPlayNetworking.takeSent(world.player));
    }

    /** Puts stone at POS and paints it with BRUSH from BUCKET in the off hand; answers the payloads sent. */
    private List<CustomPacketPayload> paint(ItemStack bucket, ItemStack brush) {
        world.level.setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
        world.player.setItemInHand(InteractionHand.OFF_HAND, bucket);
        // Asserts that painting succeeds, so every caller gets this check for free.
        assertEquals(InteractionResult.SUCCESS, world.use(InteractionHand.MAIN_HAND, brush, POS, Direction.UP));
        return ServerPlayNetworking.takeSent(world.player);
    }

    private int paintAt(BlockPos pos) {
        // Reads the stored colour for one position from its chunk's attachment, giving -1 where
        // nothing is painted.
        return world.level.getChunkAt(pos).getAttached(PaintAttachments.PAINT_COLORS).getColor(pos.asLong());
    }
}
