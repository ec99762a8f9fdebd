// Stand-in for Minecraft's net.minecraft.client.model.Model (plain, for running the mod here).
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

/**
 * A model: a root part and the render type factory it is drawn with. {@code S} is the state its
 * animation reads.
 */
public abstract class Model<S> {
    protected final ModelPart root;
    protected final Function<Identifier, RenderType> renderType;

    protected Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public final ModelPart root() {
        return root;
    }

    /** Poses the parts for the given state; the base resets every part to its initial pose. */
    public void setupAnim(S state) {
        root.resetPose();
    }

    /** A model without animation state. */
    public static class Simple extends Model<Unit> {
        public Simple(ModelPart root, Function<Identifier, RenderType> renderType) {
            super(root, renderType);
        }
    }
}
