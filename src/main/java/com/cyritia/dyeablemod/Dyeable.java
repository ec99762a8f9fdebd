package com.cyritia.dyeablemod;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.block.entity.ModBlockEntities;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.PaintBucketItem;
import com.cyritia.dyeablemod.paint.PaintAttachments;
import com.cyritia.dyeablemod.paint.PaintColorStorage;
import com.cyritia.dyeablemod.paint.PaintPackets;
import com.cyritia.dyeablemod.screen.ModMenus;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatternGroups;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperAttachments;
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
import net.minecraft.core.Registry;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dyeable implements ModInitializer {
	public static final String MOD_ID = "dyeable";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static void broadcastWallpaperFace(net.minecraft.server.level.ServerLevel level,
			net.minecraft.core.BlockPos pos,
			net.minecraft.core.Direction dir,
			com.cyritia.dyeablemod.wallpaper.WallpaperFaceData data) {
		level.getChunkSource().chunkMap.getPlayers(
				net.minecraft.world.level.ChunkPos.containing(pos), false)
				.forEach(p -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(p,
						new com.cyritia.dyeablemod.wallpaper.WallpaperPackets.SyncFacePayload(pos, dir, data)));
	}

	@Override
	public void onInitialize() {
		ModComponents.initialize();
		ModItems.initialize();
		ModBlocks.initialize();
		ModBlockEntities.initialize();
		ModMenus.initialize();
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

		net.minecraft.core.dispenser.DispenseItemBehavior existingWaterBehavior = DispenserBlock.DISPENSER_REGISTRY
				.get(net.minecraft.world.item.Items.WATER_BUCKET);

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

		PlayerPickItemEvents.BLOCK.register((player, pos, state, includeData) -> {
			// Ray trace to find which face the player is actually aiming at
			net.minecraft.world.phys.BlockHitResult hit = (net.minecraft.world.phys.BlockHitResult) player
					.pick(player.blockInteractionRange(), 1.0f, false);
			if (hit.getType() == net.minecraft.world.phys.HitResult.Type.MISS)
				return null;

			net.minecraft.core.Direction face = hit.getDirection();
			net.minecraft.core.BlockPos wallpaperPos = pos.relative(face);
			net.minecraft.core.Direction wallFace = face.getOpposite();

			net.minecraft.world.level.chunk.LevelChunk chunk = player.level().getChunkAt(wallpaperPos);
			com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return null;

			com.cyritia.dyeablemod.wallpaper.WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);
			if (faceData == null)
				return null;

			ItemStack stack = com.cyritia.dyeablemod.item.WallpaperItem.create(faceData.dyeData());
			stack.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
			return stack;
		});

		ServerChunkEvents.FULL_CHUNK_STATUS_CHANGE.register((level, chunk, oldStatus, newStatus) -> {
			if (newStatus != FullChunkStatus.ENTITY_TICKING)
				return;

			com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			PaintColorStorage paintStorage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
			if ((storage == null || storage.isEmpty()) && (paintStorage == null || paintStorage.isEmpty()))
				return;

			level.getChunkSource().chunkMap.getPlayers(chunk.getPos(), false)
					.forEach(player -> {
						if (paintStorage != null)
							paintStorage.forEach((pos, color) -> ServerPlayNetworking.send(player,
									new PaintPackets.RebuildChunkPayload(net.minecraft.core.BlockPos.of(pos), color)));
						if (storage != null) storage.forEach((packedPos, dirMap) -> {
							dirMap.forEach((dir, faceData) -> {
								net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player,
										new com.cyritia.dyeablemod.wallpaper.WallpaperPackets.SyncFacePayload(
												net.minecraft.core.BlockPos.of(packedPos), dir, faceData));
							});
						});
					});
		});

		// Sync paint and wallpaper data to player when they join
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			net.minecraft.server.level.ServerPlayer player = handler.player;
			net.minecraft.server.level.ServerLevel level = player.level();

			// Iterate over chunks within the player's view distance
			int viewDist = level.getServer().getPlayerList().getViewDistance();
			net.minecraft.world.level.ChunkPos playerChunk = net.minecraft.world.level.ChunkPos
					.containing(player.blockPosition());
			int cx = playerChunk.getMinBlockX() >> 4;
			int cz = playerChunk.getMinBlockZ() >> 4;

			for (int dx = -viewDist; dx <= viewDist; dx++) {
				for (int dz = -viewDist; dz <= viewDist; dz++) {
					net.minecraft.world.level.chunk.LevelChunk chunk = level.getChunkSource().getChunkNow(cx + dx,
							cz + dz);
					if (chunk != null) {
						// Sync paint colors
						PaintColorStorage paintStorage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
						if (paintStorage != null && !paintStorage.isEmpty()) {
							paintStorage.forEach((pos, color) -> {
								ServerPlayNetworking.send(player, new PaintPackets.RebuildChunkPayload(
										net.minecraft.core.BlockPos.of(pos), color));
							});
						}

						// Sync wallpapers
						com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage wallpaperStorage = chunk
								.getAttached(WallpaperAttachments.WALLPAPER_FACES);
						if (wallpaperStorage != null && !wallpaperStorage.isEmpty()) {
							wallpaperStorage.forEach((packedPos, dirMap) -> {
								dirMap.forEach((dir, faceData) -> {
									ServerPlayNetworking.send(player,
											new com.cyritia.dyeablemod.wallpaper.WallpaperPackets.SyncFacePayload(
													net.minecraft.core.BlockPos.of(packedPos), dir, faceData));
								});
							});
						}
					}
				}
			}
		});

		// CLICK TO REMOVE
		AttackBlockCallback.EVENT.register((player, level, hand, pos, face) -> {
			if (level.isClientSide())
				return InteractionResult.PASS;

			net.minecraft.core.BlockPos wallpaperPos = pos.relative(face);
			net.minecraft.core.Direction wallFace = face.getOpposite();

			net.minecraft.world.level.chunk.LevelChunk chunk = level.getChunkAt(wallpaperPos);
			com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return InteractionResult.PASS;

			com.cyritia.dyeablemod.wallpaper.WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);
			if (faceData == null)
				return InteractionResult.PASS;

			// Only drop as item outside creative
			if (!player.isCreative()) {
				ItemStack drop = com.cyritia.dyeablemod.item.WallpaperItem.create(faceData.dyeData());
				drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
				net.minecraft.world.level.block.Block.popResource((net.minecraft.world.level.Level) level,
						wallpaperPos, drop);
			}

			storage.removeFace(wallpaperPos, wallFace);
			chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
			chunk.markUnsaved();
			broadcastWallpaperFace((net.minecraft.server.level.ServerLevel) level, wallpaperPos, wallFace, null);
			return InteractionResult.SUCCESS;
		});
		// Breaking a block removes the wallpaper on the aimed face first and cancels the break
		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, be) -> {
			if (level.isClientSide())
				return true;

			// Ray trace to find the exact face the player is looking at.
			net.minecraft.world.phys.BlockHitResult hit = (net.minecraft.world.phys.BlockHitResult) player
					.pick(player.blockInteractionRange(), 1.0f, false);
			if (hit.getType() == net.minecraft.world.phys.HitResult.Type.MISS)
				return true; // Missed entirely, but let it break
			net.minecraft.core.BlockPos hitPos = hit.getBlockPos();
			net.minecraft.core.Direction hitFace = hit.getDirection();

			net.minecraft.core.BlockPos wallpaperPos = hitPos.relative(hitFace);
			net.minecraft.core.Direction wallFace = hitFace.getOpposite();

			net.minecraft.world.level.chunk.LevelChunk chunk = level.getChunkAt(wallpaperPos);
			com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage storage = chunk
					.getAttached(WallpaperAttachments.WALLPAPER_FACES);
			if (storage == null)
				return true;

			com.cyritia.dyeablemod.wallpaper.WallpaperFaceData faceData = storage.getFace(wallpaperPos, wallFace);

			if (faceData == null)
				return true;

			if (!player.isCreative()) {
				ItemStack drop = com.cyritia.dyeablemod.item.WallpaperItem.create(faceData.dyeData());
				drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
				net.minecraft.world.level.block.Block.popResource((net.minecraft.world.level.Level) level,
						wallpaperPos, drop);
			}

			storage.removeFace(wallpaperPos, wallFace);
			chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
			chunk.markUnsaved();
			broadcastWallpaperFace((net.minecraft.server.level.ServerLevel) level, wallpaperPos, wallFace, null);

			return false;
		});

		// Drop any wallpaper left on the faces of the broken block
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, be) -> {
			for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.values()) {
				net.minecraft.core.BlockPos neighborPos = pos.relative(dir);
				net.minecraft.world.level.chunk.LevelChunk chunk = level.getChunkAt(neighborPos);

				com.cyritia.dyeablemod.wallpaper.WallpaperFaceStorage storage = chunk
						.getAttached(WallpaperAttachments.WALLPAPER_FACES);
				if (storage != null) {
					net.minecraft.core.Direction faceOnNeighbor = dir.getOpposite();
					com.cyritia.dyeablemod.wallpaper.WallpaperFaceData faceData = storage.getFace(neighborPos,
							faceOnNeighbor);

					if (faceData != null) {
						ItemStack drop = com.cyritia.dyeablemod.item.WallpaperItem.create(faceData.dyeData());
						drop.set(ModComponents.WALLPAPER_LAYERS, faceData.layers());
						net.minecraft.world.level.block.Block.popResource((net.minecraft.world.level.Level) level, pos,
								drop);

						storage.removeFace(neighborPos, faceOnNeighbor);
						chunk.setAttached(WallpaperAttachments.WALLPAPER_FACES, storage);
						chunk.markUnsaved();
						broadcastWallpaperFace((net.minecraft.server.level.ServerLevel) level, neighborPos,
								faceOnNeighbor, null);
					}
				}
			}
		});
		// Receive paint block packet from client
		ServerPlayNetworking.registerGlobalReceiver(PaintPackets.PaintBlockPayload.TYPE, (payload, context) -> {
			context.server().execute(() -> {
				net.minecraft.server.level.ServerPlayer player = context.player();
				net.minecraft.core.BlockPos pos = payload.pos();
				int color = payload.color();

				if (!player.level().isLoaded(pos))
					return;
				if (player.blockPosition().distSqr(pos) > 64 * 64)
					return;

				net.minecraft.server.level.ServerLevel serverLevel = player.level();
				if (!player.mayBuild() || !serverLevel.mayInteract(player, pos))
					return;
				net.minecraft.world.level.chunk.LevelChunk chunk = serverLevel.getChunkAt(pos);

				PaintColorStorage storage = chunk.getAttached(PaintAttachments.PAINT_COLORS);
				if (storage == null) {
					storage = new PaintColorStorage();
				}

				storage.setColor(pos.asLong(), color);
				chunk.setAttached(PaintAttachments.PAINT_COLORS, storage);
				chunk.markUnsaved();

				serverLevel.getChunkSource().chunkMap.getPlayers(ChunkPos.containing(pos), false)
						.forEach(p -> ServerPlayNetworking.send(p, new PaintPackets.RebuildChunkPayload(pos, color)));
			});
		});

		// COMMAND /givepaint COLOR
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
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
			protected ItemStack execute(net.minecraft.core.dispenser.BlockSource source, ItemStack stack) {
				// block directly in front of the dispenser
				BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
				BlockEntity be = source.level().getBlockEntity(front);

				if (be instanceof DyeVatBlockEntity vat) {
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
