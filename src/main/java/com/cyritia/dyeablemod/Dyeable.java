/*
 * Adds painted block colours and per-face wallpaper, stored as attachments on server chunks, and
 * keeps clients in sync with them. onInitialize registers content, synced registries and network
 * payloads, then hooks game events. Paint arrives from clients as a request packet and is written
 * into the chunk's paint storage. Wallpaper is keyed by the block in front of a face plus the face
 * pointing back at the wall. Each change goes out to the players tracking that chunk. Chunks
 * becoming entity-ticking and players joining get a full resend of what is stored.
 */
package com.cyritia.dyeablemod;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.block.entity.ModBlockEntities;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.PaintBucketItem;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintColorStorage;
import com.cyritia.dyeablemod.paint.PaintPackets;
import com.cyritia.dyeablemod.screen.ModMenus;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatternGroups;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperAttachments;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage;
import com.cyritia.dyeablemod.wallpaper.WallpaperPackets;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternGroup;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.PlayerPickItemEvents;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dyeable implements ModInitializer {
	public static final String MOD_ID = "dyeable";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Sends one wallpaper face to every player the chunk map lists for the chunk holding pos. The
	 * handlers in this class pass null data after removing a face, so clients learn the face is
	 * gone.
	 */
	public static void broadcastWallpaperFace(ServerLevel level,
			BlockPos pos,
			Direction dir,
			WallpaperFaceData data) {
		level.getChunkSource().chunkMap.getPlayers(
				ChunkPos.containing(pos), false)
				.forEach(p -> ServerPlayNetworking.send(p,
						new WallpaperPackets.SyncFacePayload(pos, dir, data)));
	}

	@Override
	public void onInitialize() {
		ModComponents.initialize();
		ModItems.initialize();
		ModBlocks.initialize();
		ModBlockEntities.initialize();
		ModMenus.initialize();
		// DyeableRegistry.initialize reads ModItems fields, so it is called after
		// ModItems.initialize.
		DyeableRegistry.initialize();
		ModWallpaperPatternGroups.initialize();
		PaintAttachments.register();
		WallpaperAttachments.register();
		DynamicRegistries.registerSynced(
				ModWallpaperPatterns.REGISTRY_KEY,
				WallpaperPattern.CODEC);

		DynamicRegistries.registerSynced(
				ModWallpaperPatternGroups.REGISTRY_KEY,
				WallpaperPatternGroup.CODEC);

		// The current water bucket behaviour must be captured before registerBehavior below
		// replaces it. Capturing it afterwards would make the vat fallback call itself.
		DispenseItemBehavior existingWaterBehavior = DispenserBlock.DISPENSER_REGISTRY
				.get(Items.WATER_BUCKET);

		// Diagnostic only: logs how many patterns and groups the server's synced registries hold
		// once it has started.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			Registry<WallpaperPatternGroup> groupRegistry = server.registryAccess()
					.lookupOrThrow(ModWallpaperPatternGroups.REGISTRY_KEY);
			Registry<WallpaperPattern> patternRegistry = server.registryAccess()
					.lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY);

			LOGGER.info("[SERVER-SIDE CHECK] Pattern registry has {} entries", patternRegistry.size());
			LOGGER.info("[SERVER-SIDE CHECK] Group registry has {} entries", groupRegistry.size());
			groupRegistry.listElements().forEach(h -> LOGGER.info("[SERVER-SIDE CHECK] Found group: {}",
					h.unwrapKey().map(k -> k.identifier()).orElse(null)));
		});
		PayloadTypeRegistry.serverboundPlay().register(PaintPackets.PaintBlockPayload.TYPE,
				PaintPackets.PaintBlockPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(PaintPackets.RebuildChunkPayload.TYPE,
				PaintPackets.RebuildChunkPayload.CODEC);

		PayloadTypeRegistry.clientboundPlay().register(WallpaperPackets.SyncFacePayload.TYPE,
				WallpaperPackets.SyncFacePayload.CODEC);

		// Pick-block on a wallpapered face yields a wallpaper item carrying that face's dye data
		// and layers. Returning null leaves the pick to other handling.
		PlayerPickItemEvents.BLOCK.register((player, pos, state, includeData) -> {
			// Ray trace to find which face the player is actually aiming at
			BlockHitResult hit = (BlockHitResult) player
					.pick(player.blockInteractionRange(), 1.0f, false);
			if (hit.getType() == HitResult.Type.MISS)
				return null;

			Direction face = hit.getDirection();
			// Wallpaper lives on the space in front of the face. Aiming at the north face of
			// (0,64,0) gives wallpaperPos (0,64,-1) and wallFace SOUTH.
			BlockPos wallpaperPos = pos.relative(face);
			Direction wallFace = face.getOpposite();

			LevelChunk chunk = player.level().getChunkAt(wallpaperPos);
			WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return null;

			WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);
			if (faceData == null)
				return null;

			ItemStack stack = WallpaperItem.create(faceData.dyeData());
			stack.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
			return stack;
		});

		// When a chunk reaches ENTITY_TICKING, every stored paint colour and wallpaper face in it
		// is resent to each player tracking it.
		ServerChunkEvents.FULL_CHUNK_STATUS_CHANGE.register((level, chunk, oldStatus, newStatus) -> {
			if (newStatus != FullChunkStatus.ENTITY_TICKING)
				return;

			WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			PaintColorStorage paintStorage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
			// Skips chunks that hold neither kind of data. A chunk with only one kind still
			// passes, and the null checks below cover the missing one.
			if ((storage == null || storage.isEmpty()) && (paintStorage == null || paintStorage.isEmpty()))
				return;

			level.getChunkSource().chunkMap.getPlayers(chunk.getPos(), false)
					.forEach(player -> {
						if (paintStorage != null)
							paintStorage.forEach((packedPos, color) -> ServerPlayNetworking.send(player,
									new PaintPackets.RebuildChunkPayload(BlockPos.of(packedPos), color)));
						if (storage != null) storage.forEach((packedPos, dirMap) -> {
							dirMap.forEach((dir, faceData) -> {
								ServerPlayNetworking.send(player,
										new WallpaperPackets.SyncFacePayload(
												BlockPos.of(packedPos), dir, faceData));
							});
						});
					});
		});

		// Sync paint and wallpaper data to player when they join
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Only chunks already loaded are sent. getChunkNow returns null for the rest, so this
			// loop never loads chunks.
			ServerPlayer player = handler.player;
			ServerLevel level = player.level();

			// Iterate over chunks within the player's view distance
			int viewDist = level.getServer().getPlayerList().getViewDistance();
			ChunkPos playerChunk = ChunkPos
					.containing(player.blockPosition());
			// Converts the chunk's minimum block coordinate back to a chunk coordinate. The
			// arithmetic shift keeps negatives right: chunk -3 starts at block -48, and -48 >> 4
			// is -3.
			int cx = playerChunk.getMinBlockX() >> 4;
			int cz = playerChunk.getMinBlockZ() >> 4;

			// Covers a square of (2·viewDist+1)² chunks, so a view distance of 10 checks 21×21 =
			// 441 chunks.
			for (int dx = -viewDist; dx <= viewDist; dx++) {
				for (int dz = -viewDist; dz <= viewDist; dz++) {
					LevelChunk chunk = level.getChunkSource().getChunkNow(cx + dx,
							cz + dz);
					if (chunk != null) {
						// Sync paint colors
						PaintColorStorage paintStorage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
						if (paintStorage != null && !paintStorage.isEmpty()) {
							paintStorage.forEach((packedPos, color) -> {
								ServerPlayNetworking.send(player, new PaintPackets.RebuildChunkPayload(
										BlockPos.of(packedPos), color));
							});
						}

						// Sync wallpapers
						WallpaperFaceStorage wallpaperStorage = chunk
								.getAttached(WallpaperAttachments.WALLPAPER_FACES);
						if (wallpaperStorage != null && !wallpaperStorage.isEmpty()) {
							wallpaperStorage.forEach((packedPos, dirMap) -> {
								dirMap.forEach((dir, faceData) -> {
									ServerPlayNetworking.send(player,
											new WallpaperPackets.SyncFacePayload(
													BlockPos.of(packedPos), dir, faceData));
								});
							});
						}
					}
				}
			}
		});

		// CLICK TO REMOVE
		AttackBlockCallback.EVENT.register((player, level, hand, pos, face) -> {
			// Removal only runs on the server, so the drop and broadcast happen once.
			if (level.isClientSide())
				return InteractionResult.PASS;

			BlockPos wallpaperPos = pos.relative(face);
			Direction wallFace = face.getOpposite();

			LevelChunk chunk = level.getChunkAt(wallpaperPos);
			WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return InteractionResult.PASS;

			WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);
			if (faceData == null)
				return InteractionResult.PASS;

			// Only drop as item outside creative
			if (!player.isCreative()) {
				ItemStack drop = WallpaperItem.create(faceData.dyeData());
				drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
				Block.popResource(level,
						wallpaperPos, drop);
			}

			storage.removeFace(wallpaperPos, wallFace);
			// The mutated storage is attached again and the chunk is flagged unsaved so the
			// removal is written out on save.
			chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
			chunk.markUnsaved();
			broadcastWallpaperFace((ServerLevel) level, wallpaperPos, wallFace, null);
			// A non-PASS result ends the attack here, so the click takes the wallpaper off without
			// going on to damage the block.
			return InteractionResult.SUCCESS;
		});
		// Breaking a block removes the wallpaper on the aimed face first and cancels the break
		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, be) -> {
			// Returning true lets the break continue. The false at the end cancels it, so a
			// wallpapered face costs one break for the wallpaper before the block itself can be
			// broken.
			if (level.isClientSide())
				return true;

			// Ray trace to find the exact face the player is looking at.
			BlockHitResult hit = (BlockHitResult) player
					.pick(player.blockInteractionRange(), 1.0f, false);
			if (hit.getType() == HitResult.Type.MISS)
				return true; // Missed entirely, but let it break
			BlockPos hitPos = hit.getBlockPos();
			Direction hitFace = hit.getDirection();

			BlockPos wallpaperPos = hitPos.relative(hitFace);
			Direction wallFace = hitFace.getOpposite();

			LevelChunk chunk = level.getChunkAt(wallpaperPos);
			WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return true;

			WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);

			if (faceData == null)
				return true;

			if (!player.isCreative()) {
				ItemStack drop = WallpaperItem.create(faceData.dyeData());
				drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
				Block.popResource(level,
						wallpaperPos, drop);
			}

			storage.removeFace(wallpaperPos, wallFace);
			chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
			chunk.markUnsaved();
			broadcastWallpaperFace((ServerLevel) level, wallpaperPos, wallFace, null);

			return false;
		});

		// Drop any wallpaper left on the faces of the broken block
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, be) -> {
			// Checks all six neighbours. Wallpaper on the broken block's face in direction dir is
			// stored at the neighbour on that side under the opposite face. For dir UP, that is
			// the block above with face DOWN.
			for (Direction dir : Direction.values()) {
				BlockPos neighborPos = pos.relative(dir);
				LevelChunk chunk = level.getChunkAt(neighborPos);

				WallpaperFaceStorage storage = chunk
						.getAttached(WallpaperAttachments.WALLPAPER_FACES);
				if (storage != null) {
					Direction faceOnNeighbor = dir.getOpposite();
					WallpaperFaceData faceData = storage.getFace(neighborPos,
							faceOnNeighbor);

					if (faceData != null) {
						ItemStack drop = WallpaperItem.create(faceData.dyeData());
						drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
						// The item pops at the broken block's position and, unlike the two removal
						// handlers above, without a creative-mode check.
						Block.popResource(level, pos,
								drop);

						storage.removeFace(neighborPos, faceOnNeighbor);
						chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
						chunk.markUnsaved();
						broadcastWallpaperFace((ServerLevel) level, neighborPos,
								faceOnNeighbor, null);
					}
				}
			}
		});
		// Receive paint block packet from client
		ServerPlayNetworking.registerGlobalReceiver(PaintPackets.PaintBlockPayload.TYPE, (payload, context) -> {
			// Runs on the server thread, since the chunk attachments and the chunk map are touched
			// below.
			context.server().execute(() -> {
				ServerPlayer player = context.player();
				BlockPos pos = payload.pos();
				int color = payload.color();

				if (!player.level().isLoaded(pos))
					return;
				// The limit is compared as a squared distance: 64*64 = 4096. A block exactly 64
				// blocks away gives 4096, which is not greater, so it is still accepted.
				if (player.blockPosition().distSqr(pos) > 64 * 64)
					return;

				ServerLevel serverLevel = player.level();
				if (!player.mayBuild() || !serverLevel.mayInteract(player, pos))
					return;
				LevelChunk chunk = serverLevel.getChunkAt(pos);

				PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
				// The first paint in a chunk creates its storage. setAttached below then puts it
				// on the chunk.
				if (storage == null) {
					storage = new PaintColorStorage();
				}

				// Colours are keyed by the packed long of the position, and BlockPos.of turns that
				// key back into a position when the colours are resent.
				storage.setColor(pos.asLong(), color);
				chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
				chunk.markUnsaved();

				serverLevel.getChunkSource().chunkMap.getPlayers(ChunkPos.containing(pos), false)
						.forEach(p -> ServerPlayNetworking.send(p, new PaintPackets.RebuildChunkPayload(pos, color)));
			});
		});

		// COMMAND /givepaint COLOR
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Operator-only command. The colour is limited to 0..0xFFFFFF, a 24-bit RGB value, and
			// a paint bucket item of that colour goes to the sender's inventory. The command fails
			// if the sender is not a player.
			dispatcher.register(Commands.literal("givepaint")
					.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
					.then(Commands.argument("color", IntegerArgumentType.integer(0, 0xFFFFFF))
							.executes(ctx -> {
								ServerPlayer player = ctx.getSource().getPlayerOrException();
								int color = IntegerArgumentType.getInteger(ctx, "color");
								ItemStack stack = PaintBucketItem.create(color);
								player.getInventory().placeItemBackInInventory(stack);
								return 1;
							})));
		});
		DispenserBlock.registerBehavior(Items.WATER_BUCKET, new OptionalDispenseItemBehavior() {
			@Override
			protected ItemStack execute(BlockSource source, ItemStack stack) {
				// block directly in front of the dispenser
				BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
				BlockEntity be = source.level().getBlockEntity(front);

				if (be instanceof DyeVatBlockEntity vat) {
					// The vat accepts a bucket while its level is at most BUCKET_FILL. A vat
					// holding exactly BUCKET_FILL therefore ends at twice BUCKET_FILL.
					if (vat.getWaterLevel() <= DyeVatBlockEntity.BUCKET_FILL) {
						vat.addWater(DyeVatBlockEntity.BUCKET_FILL);
						this.setSuccess(true);
						return new ItemStack(Items.BUCKET); // dispenser returns the empty bucket
					}
					this.setSuccess(false);
					return stack; // vat holds too much water, keep the bucket
				}
				// not a dye vat — delegate to the previously registered behaviour
				return existingWaterBehavior.dispense(source, stack);
			}
		});
	}
}
