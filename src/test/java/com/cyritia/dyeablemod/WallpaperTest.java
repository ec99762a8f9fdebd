/*
 * Each test gets a new instance of this class, so it starts from a fresh TestWorld and a fresh
 * expected face built from a pattern the launcher loaded. The apply helper places stone at WALL
 * and uses a wallpaper stack on its south face; the tests then read the face back from the chunk
 * attachment, check the payload sent to the player, and drive the pick, attack and render events
 * through their invokers. Sent payloads pile up per player until takeSent is called, so each test
 * drains them before the step whose payloads it checks.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyritia.dyeablemod.client.wallpaper.ClientWallpaperStorage;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatterns;
import com.cyritia.dyeablemod.wallpaper.WallpaperAttachments;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperPackets.SyncFacePayload;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerPickItemEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * Jobs 14-16 (issue 5): wallpaper applied with the item on a sturdy face, removed by attacking it
 * (dropping the item), picked with its layers, and mirrored into the client's wallpaper store.
 */
class WallpaperTest {
    /** The wall; the player papers its south face, so the paper sits at PAPER facing NORTH. */
    private static final BlockPos WALL = new BlockPos(0, 1, 0);
    /**
     * Worked value: WALL (0, 1, 0) moved one block south is (0, 1, 1), the air block in front of
     * the papered face.
     */
    private static final BlockPos PAPER = WALL.relative(Direction.SOUTH);

    /**
     * Must come before face: field initializers run in order, and layer() reads Launcher.server,
     * which the TestWorld constructor starts.
     */
    private final TestWorld world = new TestWorld();
    /**
     * The value every assertion compares against, so record equality on the face, its dye data and
     * its layer list decides the outcome.
     */
    private final WallpaperFaceData face = new WallpaperFaceData(new DyeData(0x3366CC, 0, true), List.of(layer()), 0);

    @Test
    void itemAppliesAFaceOnceAndOnlyOnASturdyFace() {
        // Two items, so a wrongly consumed or kept item shows in the count.
        ItemStack stack = paper(2);
        // Nothing has been placed at PAPER yet, so the click lands on air and must fail without
        // using the stack.
        assertEquals(InteractionResult.FAIL, world.use(InteractionHand.MAIN_HAND, stack, PAPER, Direction.SOUTH), "air");
        apply(stack);
        assertEquals(face, faceAt(PAPER, Direction.NORTH));
        assertEquals(List.of(new SyncFacePayload(PAPER, Direction.NORTH, face)), ServerPlayNetworking.takeSent(world.player));
        assertEquals(1, stack.getCount());
        // Same face again: the face is already papered, so the use fails and the count stays at
        // one.
        assertEquals(InteractionResult.FAIL, world.use(InteractionHand.MAIN_HAND, stack, WALL, Direction.SOUTH), "taken");
        assertEquals(1, stack.getCount());

        // With instabuild on, the east face, which is still bare, can be papered without the stack
        // shrinking.
        world.player.getAbilities().instabuild = true;
        assertEquals(InteractionResult.SUCCESS, world.use(InteractionHand.MAIN_HAND, stack, WALL, Direction.EAST));
        assertEquals(1, stack.getCount(), "creative keeps the item");
    }

    @Test
    void pickGivesTheWallpaperAndAttackRemovesAndDropsIt() {
        apply(paper(1));
        // Drops the apply payload so that the check after the attack sees only the removal.
        ServerPlayNetworking.takeSent(world.player);
        // Stands two blocks south of the wall, facing north (yaw 180) with level pitch, so the
        // player looks at the papered south face.
        world.player.setPos(0.5, 0, 2.5);
        world.player.setYRot(180);
        world.player.setXRot(0);
        ItemStack picked = PlayerPickItemEvents.BLOCK.invoker()
                .onPickItemFromBlock(world.player, WALL, world.level.getBlockState(WALL), true);
        assertPaper(picked);

        // The index of the next added entity, where the dropped item is looked for below.
        int before = world.level.getAddedEntities().size();
        assertEquals(InteractionResult.SUCCESS, AttackBlockCallback.EVENT.invoker()
                .interact(world.player, world.level, InteractionHand.MAIN_HAND, WALL, Direction.SOUTH));
        // faceAt gives null once the face is removed.
        assertNull(faceAt(PAPER, Direction.NORTH));
        assertEquals(before + 1, world.level.getAddedEntities().size());
        assertPaper(((ItemEntity) world.level.getAddedEntities().get(before)).getItem());
        assertEquals(List.of(new SyncFacePayload(PAPER, Direction.NORTH, null)), ServerPlayNetworking.takeSent(world.player));
        // Once the paper is gone, picking the bare wall yields null rather than a wallpaper stack.
        assertNull(PlayerPickItemEvents.BLOCK.invoker()
                .onPickItemFromBlock(world.player, WALL, world.level.getBlockState(WALL), true));
    }

    @Test
    void clientStoreFollowsApplyAndRemove() {
        // Installed as the client's level so that the client side of the sync has a world to write
        // into.
        ClientLevel client = new ClientLevel(Launcher.server.registryAccess());
        Minecraft.getInstance().level = client;
        client.getChunkAt(PAPER);
        apply(paper(1));
        // Hands each payload the server sent straight to the client receiver, standing in for the
        // network.
        ServerPlayNetworking.takeSent(world.player).forEach(ClientPlayNetworking::receive);
        assertEquals(face, ClientWallpaperStorage.getFaces(PAPER).get(Direction.NORTH));
        assertEquals(face, client.getChunkAt(PAPER).getAttached(WallpaperAttachments.WALLPAPER_FACES)
                .getFace(PAPER, Direction.NORTH));
        // The level render event reaches WallpaperWorldRenderer, which submits the stored face.
        List<RenderType> submitted = new ArrayList<>();
        // Records only the render type of each custom-geometry submission; other submit calls keep
        // their default behaviour.
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType renderType,
                    SubmitNodeCollector.CustomGeometryRenderer renderer) {
                submitted.add(renderType);
            }
        };
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(
                LevelRenderContext.of(new PoseStack(), collector, new LevelRenderState()));
        // One stored face gives exactly one submission.
        assertEquals(1, submitted.size());

        AttackBlockCallback.EVENT.invoker().interact(world.player, world.level, InteractionHand.MAIN_HAND, WALL, Direction.SOUTH);
        // The null-face payload from the attack must clear the client's store for that position.
        ServerPlayNetworking.takeSent(world.player).forEach(ClientPlayNetworking::receive);
        assertFalse(ClientWallpaperStorage.hasAnyFace(PAPER));
    }

    /** Puts stone at WALL and papers its south face with STACK. */
    private void apply(ItemStack stack) {
        world.level.setBlock(WALL, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.SUCCESS, world.use(InteractionHand.MAIN_HAND, stack, WALL, Direction.SOUTH));
    }

    private ItemStack paper(int count) {
        // The dye data comes from create; the layers are set separately so the stack matches face
        // in both components.
        ItemStack stack = WallpaperItem.create(face.dyeData());
        stack.set(ModComponents.WALLPAPER_LAYERS, face.layers());
        stack.setCount(count);
        return stack;
    }

    private void assertPaper(ItemStack stack) {
        assertEquals(ModItems.WALLPAPER, stack.getItem());
        assertEquals(face.dyeData(), stack.get(ModComponents.DYE_DATA));
        assertEquals(face.layers(), stack.get(ModComponents.WALLPAPER_LAYERS));
    }

    private WallpaperFaceData faceAt(BlockPos pos, Direction dir) {
        // Reads the face straight from the chunk attachment, independent of any payload.
        return world.level.getChunkAt(pos).getAttached(WallpaperAttachments.WALLPAPER_FACES).getFace(pos, dir);
    }

    /** A layer of a pattern loaded from data/ (the launcher has run: WORLD is made first). */
    private static WallpaperPatternLayer layer() {
        // orElseThrow makes a missing pattern fail the test while it is being constructed, before
        // any test body runs.
        Holder<WallpaperPattern> pattern = Launcher.server.registryAccess().lookupOrThrow(ModWallpaperPatterns.REGISTRY_KEY)
                .get(Identifier.fromNamespaceAndPath("dyeable", "1x1_checkers")).orElseThrow();
        return new WallpaperPatternLayer(pattern, 0xAA3300, 1);
    }
}
