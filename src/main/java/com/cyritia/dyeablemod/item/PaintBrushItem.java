/*
 * Paints a block when the brush is used from the main hand while a paint bucket is held in the
 * offhand. The color is not written to the block state; it is stored per position in a
 * PaintColorStorage attached to the chunk. After storing it, the server sends a rebuild packet to
 * every player tracking that chunk, uses up one bucket charge and damages the brush by one. With
 * an empty offhand, the server looks up the stored entry for the clicked position and returns
 * SUCCESS without painting.
 */
package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintColorStorage;
import com.cyritia.dyeablemod.paint.PaintPackets;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class PaintBrushItem extends Item {

    public PaintBrushItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // The painting path needs the player's offhand and inventory, so uses with no player pass.
        if (player == null) return InteractionResult.PASS;

        // An offhand swing passes, so only the main-hand brush paints and takes color from the
        // other hand.
        if (context.getHand() != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack offhand = player.getOffhandItem();

        // Offhand leer: gespeicherte Farbe abfragen
        if (offhand.isEmpty() && !level.isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) level;
            LevelChunk chunk = serverLevel.getChunkAt(pos);
            PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
            if (storage != null) {
                storage.getColor(pos.asLong());
            }
            return InteractionResult.SUCCESS;
        }

        // Offhand muss PaintBucketItem mit Color-Daten halten
        if (!(offhand.getItem() instanceof PaintBucketItem)) return InteractionResult.PASS;

        int color = PaintBucketItem.getColor(offhand);
        // getColor returns -1 when the bucket has no PaintData, which marks an uncolored bucket.
        if (color == -1) return InteractionResult.PASS;

        // Ziel muss festen Block sein
        BlockState state = level.getBlockState(pos);
        // Rejects air and blocks with a negative destroy time, which are unbreakable blocks such
        // as bedrock.
        if (state.isAir() || state.getBlock().defaultDestroyTime() < 0) return InteractionResult.PASS;

        if (!level.isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) level;

            // Farbe im Chunk speichern (nicht direkt auf den Block)
            LevelChunk chunk = serverLevel.getChunkAt(pos);
            PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
            // When the chunk has no attachment yet, a new storage is made; the setAttached call
            // below is what attaches it.
            if (storage == null) storage = new PaintColorStorage();
            boolean intense = PaintBucketItem.isIntense(offhand);
            // The top byte records intensity (0xFE means intense, 0xFF means normal) and the low
            // 24 bits hold RGB. For example, color 0x12AB34 becomes 0xFF12AB34, or 0xFE12AB34 from
            // an intense bucket; any high bits in the source color are dropped.
            int encoded = (intense ? 0xFE000000 : 0xFF000000) | (color & 0x00FFFFFF);
            storage.setColor(pos.asLong(), encoded);
            chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
            // Flags the chunk so the changed attachment is written on the next save.
            chunk.markUnsaved();

            // RebuildChunkPayload broadcast (nur an nahe Spieler)
            // false sends the packet to every player tracking the chunk, not just those at the
            // edge of view distance.
            serverLevel.getChunkSource().chunkMap.getPlayers(
                ChunkPos.containing(pos), false
            ).forEach(p -> ServerPlayNetworking.send(p,
                new PaintPackets.RebuildChunkPayload(pos, encoded)));

            // Uses reduzieren
            boolean bucketEmpty = PaintBucketItem.consumeUse(offhand);
            // consumeUse reports empty when its last use is spent or the data is missing; one
            // bucket is then removed and a vanilla empty bucket is handed back.
            if (bucketEmpty) {
                offhand.shrink(1);
                player.getInventory().placeItemBackInInventory(new ItemStack(Items.BUCKET));
            }

            // Brush-Durability
            ItemStack brush = context.getItemInHand();
            // The ServerPlayer is passed when there is one, so the break is attributed to that
            // player; the break callback does nothing.
            brush.hurtAndBreak(1, serverLevel,
                player instanceof ServerPlayer sp ? sp : null, item -> {});
        }

        return InteractionResult.SUCCESS;
    }
}
