package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintColorStorage;
import com.cyritia.dyeablemod.paint.PaintPackets;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Scrapes paint off a block: the reverse of PaintBrushItem. The colour stored for the position in
 * the chunk attachment is removed and nearby players are told to clear it.
 */
public class ScraperItem extends Item {

    public ScraperItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null) return InteractionResult.PASS;

        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();

        if (!level.isClientSide()) {
            ServerLevel serverLevel = (ServerLevel) level;

            LevelChunk chunk = serverLevel.getChunkAt(pos);
            PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
            // Nothing painted here: the scraper is not used.
            if (storage == null || storage.getColor(pos.asLong()) == -1) return InteractionResult.PASS;

            storage.removeColor(pos.asLong());
            chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
            chunk.markUnsaved();

            // -1 tells clients to clear the paint at pos.
            serverLevel.getChunkSource().chunkMap.getPlayers(
                ChunkPos.containing(pos), false
            ).forEach(p -> ServerPlayNetworking.send(p,
                new PaintPackets.RebuildChunkPayload(pos, -1)));

            // Costs 1 durability per scrape, like a brush stroke.
            context.getItemInHand().hurtAndBreak(1, serverLevel,
                player instanceof ServerPlayer sp ? sp : null, item -> {});
        }

        return InteractionResult.SUCCESS;
    }
}
