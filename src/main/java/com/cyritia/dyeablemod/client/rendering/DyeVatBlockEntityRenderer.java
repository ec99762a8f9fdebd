/*
 * Draws a dye vat's block entity as a translucent, animated water quad and, above it, the vat's
 * shovel item turning about a vertical axis. extractRenderState copies the time, water color, fill
 * level, light, target spin speed inputs and the resolved shovel model into a RenderState, and
 * submit then draws from that state alone. The spin angle and speed live in this renderer's map
 * keyed by block position and are advanced once per extractRenderState call, so a vat's shovel
 * accelerates toward a target speed while running and coasts down to rest after it stops.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.block.DyeVatBlock;
import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/**
 * Renders the Dye Vat's tinted water surface and its spinning shovel.
 */
public final class DyeVatBlockEntityRenderer
        implements BlockEntityRenderer<DyeVatBlockEntity, DyeVatBlockEntityRenderer.RenderState> {

    // ── Water overlay animation ─────────────────────────────────────────────────────────────────

    private static final float FRAME_V = 0.03125F;
    /**
     * Built once and shared by every vat: the translucent block pipeline with the vat water
     * texture bound to Sampler0, lit by the lightmap and sorted on upload.
     */
    private static final RenderType WATER_RENDER_TYPE =
            RenderType.create("dye_vat_water",
                    RenderSetup.builder(
                                    RenderPipelines.TRANSLUCENT_BLOCK)
                            .withTexture("Sampler0", Identifier.fromNamespaceAndPath(
                                    "dyeable", "textures/block/dye_vat/water.png"))
                            .useLightmap()
                            .sortOnUpload()
                            .createRenderSetup());

    // ── Spinning state ──────────────────────────────────────────────────────────────────────────
    private final Map<BlockPos, float[]> spinStates = new HashMap<>();

    /** Reference progress value for consistent spinning speed. */
    private static final float REFERENCE_PROGRESS = 16.0F;
    /**
     * Degrees added per extractRenderState call when the vat's max progress equals
     * REFERENCE_PROGRESS.
     */
    private static final float BASE_SPIN_SPEED = 4.0F;
    /**
     * The computed target speed is clamped between this floor and MAX_SPIN_SPEED.
     */
    private static final float MIN_SPIN_SPEED = 1.0F;
    private static final float MAX_SPIN_SPEED = 15.0F;
    /**
     * Velocity changes by 0.1 degrees per call, so going from rest to the base speed of 4 takes 40
     * calls.
     */
    private static final float ACCEL = 0.1F;  // gentle speed change
    /**
     * Deceleration per call after the vat stops running, so a shovel at 4 degrees per call comes
     * to rest after 40 calls.
     */
    private static final float DECEL = 0.1F;

    /** Number of animation frames in the water texture strip. */
    private static final int WATER_FRAMES = 32;
    /** Ticks per animation frame. */
    private static final float TICKS_PER_FRAME = 2.0F;

    // ── Render state ────────────────────────────────────────────────────────────────────────────

    public static final class RenderState extends BlockEntityRenderState {
        /**
         * Opaque blue used until extractRenderState writes the vat's own color; submit reads only
         * its RGB bytes.
         */
        private int waterColor = 0xFF3A9FD5;
        /**
         * Fill height in sixteenths of a block above the vat floor; 0 hides the water entirely.
         */
        private int visualLevel = 0;
        /**
         * Full block and sky light in the packed layout built in extractRenderState.
         */
        private int packedLight = 0xF000F0;
        private float gameTime;

        /**
         * Defaults to the reference value, which yields the base spin speed.
         */
        private int maxProgress = 16; public int getMaxProgress() { return maxProgress; } public void setMaxProgress(int p) { this.maxProgress = p; }
        public float getGameTime() { return gameTime; } public void setGameTime(float t) { this.gameTime = t; }
        public int getPackedLight() { return packedLight; } public void setPackedLight(int v) { this.packedLight = v; }

        // Shovel, spins while running
        public final ItemStackRenderState shovelRenderState = new ItemStackRenderState();
        /**
         * Accumulated angle in degrees; it keeps growing and is never wrapped.
         */
        private float shovelSpinDeg = 0;
        private boolean running = false;

        public boolean isRunning() { return running; }
        public void setRunning(boolean v) { this.running = v; }
        public float getShovelSpinDeg() { return shovelSpinDeg; }
        public void setShovelSpinDeg(float v) { this.shovelSpinDeg = v; }

        public int getWaterColor() { return waterColor; }
        public void setWaterColor(int waterColor) { this.waterColor = waterColor; }
        public int getVisualLevel() { return visualLevel; }
        public void setVisualLevel(int visualLevel) { this.visualLevel = visualLevel; }
    }

    // ── Constructor ─────────────────────────────────────────────────────────────────────────────

    private final ItemModelResolver itemModelResolver;

    /**
     * The resolver is kept to build the shovel's item model during extractRenderState.
     */
    public DyeVatBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    // ── BlockEntityRenderer interface ───────────────────────────────────────────────────────────

    @Override
    public RenderState createRenderState() { return new RenderState(); }

    @Override
    public void extractRenderState(
            DyeVatBlockEntity blockEntity, RenderState state, float tickProgress, Vec3 cameraPos,
            @Nullable ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        // Lets the base implementation fill the shared state fields before the vat-specific ones
        // below.
        BlockEntityRenderer.super.extractRenderState(
                blockEntity, state, tickProgress, cameraPos, crumblingOverlay);
        // Adds the partial tick to the whole game time so water frames change on fractional time.
        state.setGameTime(blockEntity.getLevel().getGameTime() + tickProgress);
        state.setWaterColor(blockEntity.getWaterColor());
        state.setVisualLevel(DyeVatBlock.toVisualLevel(blockEntity.getWaterLevel()));
        state.setMaxProgress(blockEntity.getMaxProgress());

        // Pack block + sky light so the water overlay matches the surrounding world
        int block = blockEntity.getLevel().getBrightness(LightLayer.BLOCK, blockEntity.getBlockPos());
        int sky = blockEntity.getLevel().getBrightness(LightLayer.SKY, blockEntity.getBlockPos());
        // Sky goes in bits 20 and up, block in bits 4 and up: sky 15 and block 7 give 0xF00070,
        // which quad later splits into a low half 0x70 and a high half 0xF0.
        state.setPackedLight(sky << 20 | block << 4);

        // ── Shovel & spin ──
        boolean running = blockEntity.isRunning();
        state.setRunning(running);
        // Each position gets its own zeroed array the first time it is seen, so vats spin
        // independently.
        float[] spin = spinStates.computeIfAbsent(blockEntity.getBlockPos(), k -> new float[]{0, 0, 0});
        // spin[0]=previous angle, spin[1]=angle, spin[2]=velocity

        // Target speed while running, zero otherwise
        float targetSpeed = 0;
        // Examples: max progress 8 gives 4*16/8 = 8; 100 gives 0.64, raised to 1; 2 gives 32,
        // lowered to 15. Math.max(1, ...) keeps a zero or negative max progress from dividing by
        // zero.
        if (running) {
            // Speed scales inversely with max progress relative to the reference
            float raw = BASE_SPIN_SPEED * (REFERENCE_PROGRESS / Math.max(1, state.getMaxProgress()));
            targetSpeed = Math.min(Math.max(raw, MIN_SPIN_SPEED), MAX_SPIN_SPEED);
        }
        float vel = spin[2];
        if (running) {
            // Ramps up by ACCEL but never past the target; if the target dropped below the current
            // velocity, min snaps it straight down to the target.
            vel = Math.min(vel + ACCEL, targetSpeed);
        } else {
            // Slows by DECEL per call and stops at 0 rather than reversing.
            vel = Math.max(vel - DECEL, 0);
        }
        spin[0] = spin[1]; // prev angle
        spin[1] += vel;
        spin[2] = vel;
        // The angle advances once per call, not per tick, so it is drawn as it stands; blending
        // it by tickProgress would make the steps between frames uneven.
        state.setShovelSpinDeg(spin[1]);

        // Use item stack from block entity
        ItemStack shovelStack = blockEntity.getShovelStackForRender();
        // Clearing first means an emptied shovel slot leaves nothing to draw instead of the
        // previous model.
        state.shovelRenderState.clear();
        // Resolve the shovel model only for a non-empty stack.
        if (!shovelStack.isEmpty()) {
            // The model is resolved as a FIXED display item with seed 0.
            this.itemModelResolver.updateForTopItem(
                    state.shovelRenderState, shovelStack,
                    ItemDisplayContext.FIXED,
                    blockEntity.getLevel(), null, 0);
        }
    }

    private void renderShovel(RenderState state, PoseStack poseStack, SubmitNodeCollector queue,
                              CameraRenderState cameraState) {
        // Nothing is drawn when no shovel model was resolved.
        if (state.shovelRenderState.isEmpty()) return;
        poseStack.pushPose();
        // Pivot at block center (single rotation point)
        poseStack.translate(0.5, 0.7, 0.5);
        // Spin around vertical axis (parallel to the water surface)
        poseStack.mulPose(Axis.YP.rotationDegrees(state.getShovelSpinDeg()));
        // Offset sideways, then orient the shovel.
        poseStack.translate(-0.05, 0.0, 0.0);
        // These three turns only orient the shovel; they come after the spin and sideways offset,
        // so the blade turns with the spin instead of around its own center.
        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.mulPose(Axis.XP.rotationDegrees(180));
        poseStack.mulPose(Axis.ZP.rotationDegrees(315));
        // Uses the vat's packed light so the shovel is lit like the water.
        state.shovelRenderState.submit(poseStack, queue, state.getPackedLight(),
                OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    @Override
    public void submit(RenderState state, PoseStack poseStack, SubmitNodeCollector queue,
                       CameraRenderState cameraState) {

        // ── Water overlay ───────────────────────────────────────────────────────────────────────

        if (state.getVisualLevel() > 0) {
            int light = state.getPackedLight();
            // Alpha is fixed; the alpha byte of the water color is ignored.
            float alpha = 0.7F;
            float r = ((state.getWaterColor() >> 16) & 0xFF) / 255.0F;
            float g = ((state.getWaterColor() >> 8) & 0xFF) / 255.0F;
            float b = (state.getWaterColor() & 0xFF) / 255.0F;
            // The quad is inset 1/16 from each side of the block.
            float x0 = 1.0F / 16.0F;
            float x1 = 15.0F / 16.0F;
            float z0 = 1.0F / 16.0F;
            float z1 = 15.0F / 16.0F;
            // The surface rises from 2/16; for example visualLevel 6 puts it at 8/16, half the
            // block height.
            float yBot = 2.0F / 16.0F;
            float yTop = 2.0F / 16.0F + state.getVisualLevel() / 16.0F;

            float time = state.getGameTime();
            // Time 70.4 gives 35.2, truncated to 35, then 35 % 32 = 3, so v0 = 0.09375 and v1 =
            // 0.125; each frame spans 1/32 of the texture's height.
            int frame = (int) (time / TICKS_PER_FRAME) % WATER_FRAMES;
            float v0 = frame * FRAME_V;
            float v1 = v0 + FRAME_V;

            poseStack.pushPose();
            // The lambda uses only values already computed, and writes vertices through the pose
            // of the entry it is handed.
            queue.submitCustomGeometry(poseStack, WATER_RENDER_TYPE, (entry, vc) -> {
                Matrix4f mat = entry.pose();
                // Top face only
                quad(vc, mat, x0, yTop, z0, x0, yTop, z1, x1, yTop, z1, x1, yTop, z0, 0, v0, 1, v1, r, g, b, alpha, light);
            });
            poseStack.popPose();
        }
        // ── Shovel ──────────────────────────────────────────────────────────────────────────────

        renderShovel(state, poseStack, queue, cameraState);
    }

    // ── Quad helper ─────────────────────────────────────────────────────────────────────────────

    private static void quad(VertexConsumer vc, Matrix4f mat,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float u0, float v0, float u1, float v1,
                             float r, float g, float b, float a, int packedLight) {
        // Each vertex gets the same color, one corner of the UV rectangle in the order (u0,v0),
        // (u1,v0), (u1,v1), (u0,v1), an upward normal, and the packed light split into its low and
        // high 16 bits.
        vc.addVertex(mat, x0, y0, z0).setColor(r, g, b, a).setUv(u0, v0)
                .setUv2(packedLight & 0xFFFF, (packedLight >> 16) & 0xFFFF).setNormal(0, 1, 0);
        vc.addVertex(mat, x1, y1, z1).setColor(r, g, b, a).setUv(u1, v0)
                .setUv2(packedLight & 0xFFFF, (packedLight >> 16) & 0xFFFF).setNormal(0, 1, 0);
        vc.addVertex(mat, x2, y2, z2).setColor(r, g, b, a).setUv(u1, v1)
                .setUv2(packedLight & 0xFFFF, (packedLight >> 16) & 0xFFFF).setNormal(0, 1, 0);
        vc.addVertex(mat, x3, y3, z3).setColor(r, g, b, a).setUv(u0, v1)
                .setUv2(packedLight & 0xFFFF, (packedLight >> 16) & 0xFFFF).setNormal(0, 1, 0);
    }
}
