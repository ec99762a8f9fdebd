/*
 * Draws the wallpaper stored client-side for block faces as textured quads, one face at a time.
 * render walks ClientWallpaperStorage and skips positions beyond the render distance. For each
 * face it gets per-corner light and brightness from computeFaceAo through FaceAoCache, and maps
 * them onto the face's geometric corners with cornerDirsFor and cornerIndexFor. It then submits a
 * custom-geometry callback that pushes the shared poseStack, positions and orients it with
 * orientToFace, and emits an optional white base quad followed by one quad per pattern layer.
 * drawQuad picks the visible 16 px window of a padded 48 px sprite, shifts, rotates and flips it,
 * and scales each vertex colour by its corner's brightness.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.client.WallpaperAtlas;
import com.cyritia.dyeablemod.client.wallpaper.ClientWallpaperStorage;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Renders wallpaper textures from the wallpaper atlas onto block faces as quads.
 * Each pattern layer is pushed slightly further along the face normal to avoid
 * z-fighting. Wrapped patterns use a different slice of the padded sprite.
 * <p>
 * Per-vertex light and brightness are computed from the neighbouring blocks of
 * each face corner, giving smooth lighting and ambient occlusion.
 */
public class WallpaperWorldRenderer {

	/**
	 * Sprite drawn as the base quad when the face's base is visible; it is tinted with the dye
	 * colour.
	 */
	private static final Identifier WHITE_SPRITE = Identifier.fromNamespaceAndPath("dyeable", "pattern/wallpaper/white");
	/**
	 * Distance kept between the quad plane and the cell's boundary on the face side: orientToFace
	 * places the plane at local z = -0.5 + OFFSET, which is 0.0005 in from the boundary.
	 */
	private static final float OFFSET = 0.0005f;
	/**
	 * Each layer i is emitted at z = i * 0.0001 relative to the base quad, so layer 3 sits 0.0003
	 * further along local +z. The base quad uses z = 0.
	 */
	private static final float LAYER_Z_STEP = 0.0001f;
	/**
	 * Translucent block pipeline with the wallpaper atlas bound as Sampler0 and the lightmap
	 * enabled, so per-vertex colour, alpha and the light packed by meanLight all take effect.
	 */
	private static final RenderType ATLAS_RENDER_TYPE = RenderType.create("wallpaper",
			RenderSetup.builder(RenderPipelines.TRANSLUCENT_BLOCK)
					.withTexture("Sampler0", WallpaperAtlas.ATLAS_LOCATION)
					.useLightmap().sortOnUpload().createRenderSetup());

	/**
	 * Flips swap the bounds first, and then rotation & 3 picks which UV corner goes to each
	 * vertex. Case 0 puts v1 at the bottom, and each further step hands a vertex the UV that the
	 * previous case gave its clockwise neighbour. For example, bottom-left gets (u1, v1) in case
	 * 1, which is bottom-right's UV in case 0. Masking with 3 maps -1 to 3 and 5 to 1.
	 */
	private static TextureUv rotateUv(float u0, float u1, float v0, float v1, int rotation, boolean flipX, boolean flipY) {
		if (flipX) {
			float t = u0;
			u0 = u1;
			u1 = t;
		}
		if (flipY) {
			float t = v0;
			v0 = v1;
			v1 = t;
		}

		return switch (rotation & 3) {
			case 0 -> new TextureUv(u0, v1,  u1, v1,  u1, v0,  u0, v0);

			case 1 -> new TextureUv(u1, v1,  u1, v0,  u0, v0,  u0, v1);

			case 2 -> new TextureUv(u1, v0,  u0, v0,  u0, v1,  u1, v1);

			case 3 -> new TextureUv(u0, v0,  u0, v1,  u1, v1,  u1, v0);

			default -> throw new IllegalStateException();
		};
	}

	/**
	 * UVs listed in the vertex order drawQuad emits: bottom-left, bottom-right, top-right,
	 * top-left.
	 */
	private record TextureUv(float bl_u, float bl_v, float br_u, float br_v, float tr_u, float tr_v, float tl_u, float tl_v) {
	}

	/**
	 * packedLight uses the layout built by meanLight, (sky << 20) | (block << 4). aoFactor
	 * multiplies the vertex RGB.
	 */
	record CornerShade(int packedLight, float aoFactor) {
	}

	/**
	 * Builds the four corner direction pairs of a vertical face from its top-left corner
	 * (topLeftNS, topLeftEW).
	 */
	private static Direction[][] cornersFromTopLeft(Direction topLeftNS, Direction topLeftEW) {
		// Output order is bottom-left, bottom-right, top-right, top-left when the first argument
		// is the vertical side and the second the horizontal one.
		Direction otherNS = topLeftNS.getOpposite();
		Direction otherEW = topLeftEW.getOpposite();

		return new Direction[][] {
			{ otherNS, topLeftEW },
			{ otherNS, otherEW  },
			{ topLeftNS, otherEW  },
			{ topLeftNS, topLeftEW },
		};
	}

	/**
	 * @param topLeftA one of UP/DOWN/N/S/W/E, a side of the top-left corner
	 * @param topLeftB the corner's side on the other axis
	 */
	private static Direction[][] cornersFromDiag(Direction topLeftA, Direction topLeftB) {
		// The pairs come out as bottom-left, bottom-right, top-right, top-left. For example, NORTH
		// passes (UP, WEST) and gets {DOWN,WEST}, {DOWN,EAST}, {UP,EAST}, {UP,WEST}, which matches
		// orientToFace, where local -x on a north face points west.
		Direction otherAxisA = topLeftA.getOpposite();
		Direction otherAxisB = topLeftB.getOpposite();

		return new Direction[][] {
			{ otherAxisA, topLeftB  },
			{ otherAxisA, otherAxisB   },
			{ topLeftA, otherAxisB  },
			{ topLeftA, topLeftB },
		};
	}

	/** Rotates a horizontal direction by the given number of 90° CW steps. */
	private static Direction rotateHorizontal(Direction dir, int steps) {
		Direction result = dir;
		// Normalises negative or large step counts into 0..3. For example, -1 becomes ((-1 % 4) +
		// 4) % 4 = 3, so three clockwise turns equal one counter-clockwise turn.
		int n = ((steps % 4) + 4) % 4;

		for (int i = 0; i < n; i++) {
			result = result.getClockWise();
		}

		return result;
	}

	/**
	 * Corner directions for floor (UP) / ceiling (DOWN) faces, depending on the
	 * face rotation.
	 */
	private static Direction[][] cornerDirsForUpDown(Direction face, int rotation) {
		// Each case is case 0 moved along by one corner, following the extra rotationZ that
		// orientToFace applies to floors and ceilings, so shading stays attached to the same world
		// corner. For UP with rotation 0, local bottom points north (rotationX(90) maps local +y
		// to south), so bottom-left is {NORTH, WEST}.
		if (face == Direction.UP) {
			return switch (rotation & 3) {
				case 0  -> new Direction[][] { {Direction.NORTH, Direction.WEST}, {Direction.NORTH, Direction.EAST}, {Direction.SOUTH, Direction.EAST}, {Direction.SOUTH, Direction.WEST} };

				case 1  -> new Direction[][] { {Direction.NORTH, Direction.EAST}, {Direction.SOUTH, Direction.EAST}, {Direction.SOUTH, Direction.WEST}, {Direction.NORTH, Direction.WEST} };

				case 2  -> new Direction[][] { {Direction.SOUTH, Direction.EAST}, {Direction.SOUTH, Direction.WEST}, {Direction.NORTH, Direction.WEST}, {Direction.NORTH, Direction.EAST} };

				default -> new Direction[][] { {Direction.SOUTH, Direction.WEST}, {Direction.NORTH, Direction.WEST}, {Direction.NORTH, Direction.EAST}, {Direction.SOUTH, Direction.EAST} };
			};
		}

		// DOWN uses rotationX(-90), which sends local +y north, so with rotation 0 the bottom-left
		// corner is {SOUTH, WEST}.
		return switch (rotation & 3) {
			case 0  -> new Direction[][] { {Direction.SOUTH, Direction.WEST}, {Direction.SOUTH, Direction.EAST}, {Direction.NORTH, Direction.EAST}, {Direction.NORTH, Direction.WEST} };

			case 1  -> new Direction[][] { {Direction.SOUTH, Direction.EAST}, {Direction.NORTH, Direction.EAST}, {Direction.NORTH, Direction.WEST}, {Direction.SOUTH, Direction.WEST} };

			case 2  -> new Direction[][] { {Direction.NORTH, Direction.EAST}, {Direction.NORTH, Direction.WEST}, {Direction.SOUTH, Direction.WEST}, {Direction.SOUTH, Direction.EAST} };

			default -> new Direction[][] { {Direction.NORTH, Direction.WEST}, {Direction.SOUTH, Direction.WEST}, {Direction.SOUTH, Direction.EAST}, {Direction.NORTH, Direction.EAST} };
		};
	}

	/**
	 * Rotation is ignored here because orientToFace rotates only UP and DOWN faces, so vertical
	 * faces keep a fixed corner layout.
	 */
	private static Direction[][] cornerDirsForVertical(Direction face) {
		return switch (face) {
			case NORTH -> cornersFromDiag(Direction.UP, Direction.WEST);

			case SOUTH -> cornersFromDiag(Direction.UP, Direction.EAST);

			case EAST  -> cornersFromDiag(Direction.UP, Direction.NORTH);

			case WEST  -> cornersFromDiag(Direction.UP, Direction.SOUTH);

			default -> throw new IllegalStateException("not a vertical face: " + face);
		};
	}

	private static Direction[][] cornerDirsFor(Direction face, int rotation) {
		// Floors and ceilings turn with the face rotation, while walls keep a fixed layout.
		if (face == Direction.UP || face == Direction.DOWN) {
			return cornerDirsForUpDown(face, rotation);
		}

		return cornerDirsForVertical(face);
	}

	// =========================================================================
	// Face AO — per-vertex light and brightness sourced from face neighbors
	// =========================================================================

	private record EdgeSample(int light, float ao, boolean isClear) {
	}

	/**
	 * A neighbour counts as clear if it does not block view or lets light through unchanged. Clear
	 * neighbours let computeFaceAo look past them to the diagonal block and add their light to the
	 * minimum in meanLight.
	 */
	private static EdgeSample sampleEdge(Minecraft mc, BlockPos pos) {
		BlockState state = mc.level.getBlockState(pos);
		int light = LightCoordsUtil.getLightCoords(mc.level, pos);
		float ao = state.getShadeBrightness(mc.level, pos);
		boolean isClear = !state.isViewBlocking(mc.level, pos) || state.getLightDampening() == 0;

		return new EdgeSample(light, ao, isClear);
	}

	/**
	 * Samples the four in-plane neighbours of pos itself, not of the block in front of the face.
	 * n0/n1 and n2/n3 must be opposite pairs, as edgeNeighborsFor provides. Corner indices map to
	 * n0+n3 (0), n0+n2 (1), n1+n2 (2) and n1+n3 (3), which is the mapping cornerIndexFor decodes.
	 */
	private static CornerShade[] computeFaceAo(Minecraft mc, BlockPos pos, Direction lightFace,
			Direction n0, Direction n1, Direction n2, Direction n3) {
		EdgeSample e0 = sampleEdge(mc, pos.relative(n0));
		EdgeSample e1 = sampleEdge(mc, pos.relative(n1));
		EdgeSample e2 = sampleEdge(mc, pos.relative(n2));
		EdgeSample e3 = sampleEdge(mc, pos.relative(n3));

		// A diagonal is read only when one of its two edge neighbours is clear. Otherwise the edge
		// sample stands in for it, so light never leaks around a corner closed on both sides.
		EdgeSample c0 = (e2.isClear() || e0.isClear()) ? sampleEdge(mc, pos.relative(n0).relative(n2)) : e0;
		EdgeSample c1 = (e3.isClear() || e0.isClear()) ? sampleEdge(mc, pos.relative(n0).relative(n3)) : e0;
		EdgeSample c2 = (e2.isClear() || e1.isClear()) ? sampleEdge(mc, pos.relative(n1).relative(n2)) : e1;
		EdgeSample c3 = (e3.isClear() || e1.isClear()) ? sampleEdge(mc, pos.relative(n1).relative(n3)) : e1;

		BlockState centerState = mc.level.getBlockState(pos);
		int lightCenter = LightCoordsUtil.getLightCoords(mc.level, pos);
		float aoCenter = centerState.getShadeBrightness(mc.level, pos);

		// The directional shade of lightFace scales all four corners, so a face at 0.8 has even
		// its brightest corner dimmed to 0.8.
		float shadeBrightness = mc.level.cardinalLighting().byFace(lightFace);

		// Brightness per corner is the mean of two edges, the diagonal and the block itself, times
		// the face shade. For example, shade values 1, 1, 0.2 and 1 with face shade 0.8 give 3.2 *
		// 0.25 * 0.8 = 0.64.
		float ao0 = (e3.ao() + e0.ao() + c1.ao() + aoCenter) * 0.25f * shadeBrightness;
		float ao1 = (e2.ao() + e0.ao() + c0.ao() + aoCenter) * 0.25f * shadeBrightness;
		float ao2 = (e2.ao() + e1.ao() + c2.ao() + aoCenter) * 0.25f * shadeBrightness;
		float ao3 = (e3.ao() + e1.ao() + c3.ao() + aoCenter) * 0.25f * shadeBrightness;

		// The block's own light is always passed as clear, so every corner has at least one sample
		// feeding the minimum.
		int light0 = meanLight(e3.light(), e0.light(), c1.light(), lightCenter,
				e3.isClear(), e0.isClear(), c1.isClear(), true);

		int light1 = meanLight(e2.light(), e0.light(), c0.light(), lightCenter,
				e2.isClear(), e0.isClear(), c0.isClear(), true);

		int light2 = meanLight(e2.light(), e1.light(), c2.light(), lightCenter,
				e2.isClear(), e1.isClear(), c2.isClear(), true);

		int light3 = meanLight(e3.light(), e1.light(), c3.light(), lightCenter,
				e3.isClear(), e1.isClear(), c3.isClear(), true);

		return new CornerShade[] {
			new CornerShade(light0, ao0),
			new CornerShade(light1, ao1),
			new CornerShade(light2, ao2),
			new CornerShade(light3, ao3),
		};
	}

	/**
	 * Takes the lowest block and sky light among the clear samples, raises every sample (dark
	 * opaque ones included) to that floor, then averages and rounds. For example, block lights 12
	 * (clear), 0 (opaque), 10 (clear) and 8 (clear) give a floor of 8, become 12, 8, 10, 8 and
	 * average 9.5, which rounds to 10. Sky light is handled the same way.
	 */
	private static int meanLight(int lightA, int lightB, int lightC, int lightD,
			boolean isClearA, boolean isClearB, boolean isClearC, boolean isClearD) {
		int aBlock = LightCoordsUtil.block(lightA);
		int aSky   = LightCoordsUtil.sky(lightA);
		int bBlock = LightCoordsUtil.block(lightB);
		int bSky   = LightCoordsUtil.sky(lightB);
		int cBlock = LightCoordsUtil.block(lightC);
		int cSky   = LightCoordsUtil.sky(lightC);
		int dBlock = LightCoordsUtil.block(lightD);
		int dSky   = LightCoordsUtil.sky(lightD);

		int minBlock = Integer.MAX_VALUE;
		int minSky   = Integer.MAX_VALUE;

		if (isClearA) { minBlock = aBlock; minSky = aSky; }

		if (isClearB) {
			minBlock = Math.min(minBlock, bBlock);
			minSky   = Math.min(minSky,   bSky);
		}

		if (isClearC) {
			minBlock = Math.min(minBlock, cBlock);
			minSky   = Math.min(minSky,   cSky);
		}

		if (isClearD) {
			minBlock = Math.min(minBlock, dBlock);
			minSky   = Math.min(minSky,   dSky);
		}

		// With no clear sample the floor would stay at Integer.MAX_VALUE and raise every sample to
		// it, so it falls back to 0.
		if (minBlock == Integer.MAX_VALUE) { minBlock = 0; minSky = 0; }

		int faBlock = Math.max(aBlock, minBlock);
		int faSky   = Math.max(aSky, minSky);
		int fbBlock = Math.max(bBlock, minBlock);
		int fbSky   = Math.max(bSky,   minSky);
		int fcBlock = Math.max(cBlock, minBlock);
		int fcSky   = Math.max(cSky,   minSky);
		int fdBlock = Math.max(dBlock, minBlock);
		int fdSky   = Math.max(dSky,   minSky);

		int block = Mth.clamp(Math.round((faBlock + fbBlock + fcBlock + fdBlock) / 4f), 0, 15);
		int sky   = Mth.clamp(Math.round((faSky + fbSky + fcSky + fdSky) / 4f), 0, 15);

		// Packs into the lightmap layout that drawQuad splits for setUv2. For example, sky 15 and
		// block 10 give 15 << 20 | 160, which becomes u = 160 and v = 240.
		return (sky << 20) | (block << 4);
	}

	/**
	 * Returns two opposite pairs: (n0, n1) and (n2, n3). computeFaceAo and cornerIndexFor both
	 * rely on this order.
	 */
	private static Direction[] edgeNeighborsFor(Direction face) {
		return switch (face) {
			case NORTH, SOUTH -> new Direction[] { Direction.UP, Direction.DOWN, Direction.WEST, Direction.EAST };

			case EAST,  WEST -> new Direction[] { Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH };

			case UP,    DOWN -> new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };
		};
	}

	/**
	 * Decodes a corner's direction pair into the index computeFaceAo used. A pair with n0 and n2
	 * is 1, n0 alone is 0 (n0+n3), n2 alone is 2 (n1+n2), and neither is 3 (n1+n3).
	 */
	private static int cornerIndexFor(Direction[] n, Direction dirA, Direction dirB) {
		boolean hasN0 = (dirA == n[0] || dirB == n[0]);
		boolean hasN2 = (dirA == n[2] || dirB == n[2]);

		if (hasN0 && hasN2) return 1;

		if (hasN0) return 0;

		if (hasN2) return 2;

		return 3;
	}

	/**
	 * Total source size per sprite (including 16px padding on each side).
	 */
	private static final int SPRITE_SOURCE_SIZE = 48;

	/**
	 * A 16 px visible window starts SPRITE_PAD pixels in on each axis (16 + 16 + 16 = 48). An
	 * offset of up to 16 px either way keeps the window inside the source.
	 */
	private static final int SPRITE_VISIBLE_SIZE = 16;
	private static final int SPRITE_PAD = 16;

	// =========================================================================
	// Render entry point
	// =========================================================================

	public static void render(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, double camX, double camY, double camZ) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null) {
			return;
		}

		// The option is in chunks, so 12 chunks gives 192 blocks, and the distances are compared
		// squared (36864) to avoid a square root.
		int renderDist = mc.options.renderDistance().get() * 16;
		double renderDistSq = (double) renderDist * renderDist;

		ClientWallpaperStorage.forEach((packedPos, dirMap) -> {
			BlockPos pos = BlockPos.of(packedPos);
			double dx = pos.getX() - camX;
			double dy = pos.getY() - camY;
			double dz = pos.getZ() - camZ;
			// Distance is measured from the block's minimum corner, not its centre.
			if (dx * dx + dy * dy + dz * dz > renderDistSq) {
				return;
			}

			for (var entry : dirMap.entrySet()) {
				Direction dir = entry.getKey();
				WallpaperFaceData faceData = entry.getValue();

				int baseColor = faceData.dyeData().color();
				boolean baseVisible = faceData.dyeData().baseVisible();
				int rotation = faceData.rotation();

				Direction[][] cornerDirs = cornerDirsFor(dir, rotation);

				Direction[] edgeNeighbors = edgeNeighborsFor(dir);

				// Floors and ceilings take the directional shade of the opposite direction, while
				// walls use their own.
				Direction lightFace = (dir == Direction.UP || dir == Direction.DOWN) ? dir.getOpposite() : dir;

				long currentTick = mc.level.getGameTime();
				// The supplier wraps computeFaceAo so FaceAoCache can decide, from position, face
				// and game tick, whether to reuse shades it already holds.
				CornerShade[] faceShades = FaceAoCache.getOrCompute(
					pos, dir, currentTick,
					() -> computeFaceAo(mc, pos, lightFace,
						edgeNeighbors[0], edgeNeighbors[1], edgeNeighbors[2], edgeNeighbors[3])
				);

				// Turns geometric corners (bottom-left, bottom-right, top-right, top-left after
				// rotation) into indices of the shade array, so each vertex gets the light of the
				// world corner it actually covers.
				CornerShade shadeBl = faceShades[cornerIndexFor(edgeNeighbors, cornerDirs[0][0], cornerDirs[0][1])];
				CornerShade shadeBr = faceShades[cornerIndexFor(edgeNeighbors, cornerDirs[1][0], cornerDirs[1][1])];
				CornerShade shadeTr = faceShades[cornerIndexFor(edgeNeighbors, cornerDirs[2][0], cornerDirs[2][1])];
				CornerShade shadeTl = faceShades[cornerIndexFor(edgeNeighbors, cornerDirs[3][0], cornerDirs[3][1])];

				// The callback runs when the collector flushes, so everything it reads is captured
				// here. Push and pop keep this face's translation and rotation out of the next
				// face's transform.
				submitNodeCollector.submitCustomGeometry(poseStack, ATLAS_RENDER_TYPE, (pose, vc) -> {
					poseStack.pushPose();
					// Translates by the camera-relative block position so the vertices stay near
					// the origin.
					poseStack.translate(pos.getX() - camX, pos.getY() - camY, pos.getZ() - camZ);
					orientToFace(poseStack, dir, rotation);

					Matrix4f mat = poseStack.last().pose();

					// The base quad sits at z 0 with no rotation, flip or offset. Layers count
					// from 1 so none of them shares its plane.
					if (baseVisible) {
						TextureAtlasSprite baseSprite = WallpaperAtlas.getInstance().getSprite(WHITE_SPRITE);

						drawQuad(vc, mat, baseSprite, baseColor, shadeBl, shadeBr, shadeTr, shadeTl, 0, false, false, 0, 0, 0, false);
					}

					int layerIndex = 1;
					for (WallpaperPatternLayer layer : faceData.layers()) {
						// Wrapped layers use the atlas's wrapped sprite. The rest are looked up by
						// pattern key.
						TextureAtlasSprite sprite = layer.wrap()
							? WallpaperAtlas.getWrappedSpriteFor(layer.pattern())
							: getWallpaperSprite(layer.pattern());

						drawQuad(vc, mat, sprite, layer.color(), shadeBl, shadeBr, shadeTr, shadeTl, layer.rotation(),
								layer.flipX(), layer.flipY(), layer.offsetX(), layer.offsetY(), layerIndex * LAYER_Z_STEP, layer.wrap());

						layerIndex++;
					}

					poseStack.popPose();
				});
			}
		});
	}

	// =========================================================================
	// Orientation
	// =========================================================================

	private static void orientToFace(PoseStack poseStack, Direction dir, int rotation) {
		// Centres the pose on the block and rotates local -z toward dir (for example, EAST's
		// rotationY(-90) sends (0,0,-1) to +x). It then turns floors and ceilings by rotation * 90
		// degrees about the face normal and moves the plane to OFFSET short of the face boundary.
		poseStack.translate(0.5, 0.5, 0.5);

		Quaternionf base = switch (dir) {
			case NORTH -> new Quaternionf();
			case SOUTH -> new Quaternionf().rotationY((float) Math.toRadians(180));
			case EAST  -> new Quaternionf().rotationY((float) Math.toRadians(-90));
			case WEST  -> new Quaternionf().rotationY((float) Math.toRadians(90));
			case UP    -> new Quaternionf().rotationX((float) Math.toRadians(90));
			case DOWN  -> new Quaternionf().rotationX((float) Math.toRadians(-90));
		};

		poseStack.mulPose(base);

		if (dir == Direction.UP || dir == Direction.DOWN) {
			poseStack.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(rotation * 90)));
		}

		poseStack.translate(0, 0, -0.5f + OFFSET);
	}

	// =========================================================================
	// Drawing
	// =========================================================================

	private static void drawQuad(VertexConsumer vc, Matrix4f mat, TextureAtlasSprite sprite, int color,
			CornerShade shadeBl, CornerShade shadeBr, CornerShade shadeTr, CornerShade shadeTl,
			int rotation, boolean flipX, boolean flipY, int offsetX, int offsetY, float z, boolean wrap) {
		// Alpha bits of the colour are ignored, and every vertex is written with alpha 255.
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		// A unit square centred on the origin, which orientToFace has placed at the face's centre.
		float left = -0.5f, right = 0.5f, bottom = -0.5f, top = 0.5f;

		float spriteU0 = sprite.getU0();
		float spriteU1 = sprite.getU1();
		float spriteV0 = sprite.getV0();
		float spriteV1 = sprite.getV1();
		float fullSpanU = spriteU1 - spriteU0;
		float fullSpanV = spriteV1 - spriteV0;

		float uLo, uHi, vLo, vHi;

		if (wrap) {
			// One source pixel is span / 48 in UV, because the sprite spans the full padded
			// source.
			float pxStepU = fullSpanU / SPRITE_SOURCE_SIZE;
			float pxStepV = fullSpanV / SPRITE_SOURCE_SIZE;

			int localOffsetX, localOffsetY;
			// Converts the face-space offset into sprite-local axes so a shift keeps its on-face
			// direction after the layer's rotation and flips. For example, rotation 1 with offset
			// (2, 0) becomes (0, -2).
			switch (rotation & 3) {
				case 1 -> { localOffsetX = offsetY; localOffsetY = -offsetX; }

				case 2 -> { localOffsetX = -offsetX; localOffsetY = -offsetY; }

				case 3 -> { localOffsetX = -offsetY; localOffsetY = offsetX; }

				default -> { localOffsetX = offsetX; localOffsetY = offsetY; }
			}
			if (flipX) localOffsetX = -localOffsetX;
			if (flipY) localOffsetY = -localOffsetY;

			// The window starts at the padding minus the local offset. For a local offset of (0,
			// -2) it starts 16 px in on u and 18 px in on v, and spans 16 px on each axis.
			float centerULo = spriteU0 + (SPRITE_PAD - localOffsetX) * pxStepU;
			float centerVLo = spriteV0 + (SPRITE_PAD - localOffsetY) * pxStepV;
			uLo = centerULo;
			uHi = centerULo + SPRITE_VISIBLE_SIZE * pxStepU;
			vLo = centerVLo;
			vHi = centerVLo + SPRITE_VISIBLE_SIZE * pxStepV;
		} else {
			// Same window arithmetic as the wrapped case, written as an offset from the unshifted
			// window start.
			float pxStepU = fullSpanU / SPRITE_SOURCE_SIZE;
			float pxStepV = fullSpanV / SPRITE_SOURCE_SIZE;
			float baseULo = spriteU0 + SPRITE_PAD * pxStepU;
			float baseVLo = spriteV0 + SPRITE_PAD * pxStepV;

			int localOffsetX, localOffsetY;

			switch (rotation & 3) {
				case 1 -> { localOffsetX = offsetY; localOffsetY = -offsetX; }

				case 2 -> { localOffsetX = -offsetX; localOffsetY = -offsetY; }

				case 3 -> { localOffsetX = -offsetY; localOffsetY = offsetX; }

				default -> { localOffsetX = offsetX; localOffsetY = offsetY; }
			}
			if (flipX) localOffsetX = -localOffsetX;
			if (flipY) localOffsetY = -localOffsetY;

			uLo = baseULo - localOffsetX * pxStepU;
			uHi = uLo + SPRITE_VISIBLE_SIZE * pxStepU;
			vLo = baseVLo - localOffsetY * pxStepV;
			vHi = vLo + SPRITE_VISIBLE_SIZE * pxStepV;
		}

		// Rotation and flips act on the already-shifted window, which is why the offset was
		// converted into sprite axes first.
		TextureUv uv = rotateUv(uLo, uHi, vLo, vHi, rotation, flipX, flipY);

		// The low 16 bits carry block light and the high 16 bits carry sky light, each still
		// shifted by 4 as meanLight packed them.
		int luBl = shadeBl.packedLight() & 0xFFFF;
		int lvBl = (shadeBl.packedLight() >> 16) & 0xFFFF;
		int luBr = shadeBr.packedLight() & 0xFFFF;
		int lvBr = (shadeBr.packedLight() >> 16) & 0xFFFF;
		int luTr = shadeTr.packedLight() & 0xFFFF;
		int lvTr = (shadeTr.packedLight() >> 16) & 0xFFFF;
		int luTl = shadeTl.packedLight() & 0xFFFF;
		int lvTl = (shadeTl.packedLight() >> 16) & 0xFFFF;

		// Brightness scales the tint per vertex, so r = 200 at a corner with factor 0.64 becomes
		// 128.
		int blR = Math.round(r * shadeBl.aoFactor());
		int blG = Math.round(g * shadeBl.aoFactor());
		int blB = Math.round(b * shadeBl.aoFactor());

		int brR = Math.round(r * shadeBr.aoFactor());
		int brG = Math.round(g * shadeBr.aoFactor());
		int brB = Math.round(b * shadeBr.aoFactor());

		int trR = Math.round(r * shadeTr.aoFactor());
		int trG = Math.round(g * shadeTr.aoFactor());
		int trB = Math.round(b * shadeTr.aoFactor());

		int tlR = Math.round(r * shadeTl.aoFactor());
		int tlG = Math.round(g * shadeTl.aoFactor());
		int tlB = Math.round(b * shadeTl.aoFactor());

		// Clamping keeps every channel within setColor's 0–255 byte range whatever factor arrived.
		blR = Mth.clamp(blR, 0, 255);
		blG = Mth.clamp(blG, 0, 255);
		blB = Mth.clamp(blB, 0, 255);

		brR = Mth.clamp(brR, 0, 255);
		brG = Mth.clamp(brG, 0, 255);
		brB = Mth.clamp(brB, 0, 255);

		trR = Mth.clamp(trR, 0, 255);
		trG = Mth.clamp(trG, 0, 255);
		trB = Mth.clamp(trB, 0, 255);

		tlR = Mth.clamp(tlR, 0, 255);
		tlG = Mth.clamp(tlG, 0, 255);
		tlB = Mth.clamp(tlB, 0, 255);

		// Emits bottom-left, bottom-right, top-right, top-left, which is counter-clockwise seen
		// from +z and matches the TextureUv fields. The normal is fixed to local +z for all four
		// vertices.
		vc.addVertex(mat, left,  bottom, z).setColor(blR, blG, blB, 255).setUv(uv.bl_u(), uv.bl_v()).setUv2(luBl, lvBl).setNormal(0, 0, 1);
		vc.addVertex(mat, right, bottom, z).setColor(brR, brG, brB, 255).setUv(uv.br_u(), uv.br_v()).setUv2(luBr, lvBr).setNormal(0, 0, 1);
		vc.addVertex(mat, right, top,    z).setColor(trR, trG, trB, 255).setUv(uv.tr_u(), uv.tr_v()).setUv2(luTr, lvTr).setNormal(0, 0, 1);
		vc.addVertex(mat, left,  top,    z).setColor(tlR, tlG, tlB, 255).setUv(uv.tl_u(), uv.tl_v()).setUv2(luTl, lvTl).setNormal(0, 0, 1);
	}

	private static TextureAtlasSprite getWallpaperSprite(Holder<WallpaperPattern> pattern) {
		// The pattern must be a registry-keyed holder, or orElseThrow throws. A key mymod:dots
		// resolves to the sprite mymod:pattern/wallpaper/dots.
		Identifier id = pattern.unwrapKey().map(k -> k.identifier()).orElseThrow();

		Identifier spriteId = Identifier.fromNamespaceAndPath(id.getNamespace(), "pattern/wallpaper/" + id.getPath());

		return WallpaperAtlas.getInstance().getSprite(spriteId);
	}
}
