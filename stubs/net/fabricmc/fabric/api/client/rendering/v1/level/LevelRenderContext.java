// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext (plain, for running the mod here).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

/**
 * What a level render listener gets: the pose stack, the submit node collector and the level's
 * render state (camera position in {@code levelState().cameraRenderState.pos}).
 */
public interface LevelRenderContext {
    PoseStack poseStack();

    SubmitNodeCollector submitNodeCollector();

    LevelRenderState levelState();

    /** Stand-in only: a context over the given values, for firing the events. */
    static LevelRenderContext of(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState levelState) {
        return new LevelRenderContext() {
            @Override
            public PoseStack poseStack() {
                return poseStack;
            }

            @Override
            public SubmitNodeCollector submitNodeCollector() {
                return collector;
            }

            @Override
            public LevelRenderState levelState() {
                return levelState;
            }
        };
    }
}
