// Stand-in for Minecraft's net.minecraft.client.model.object.banner.BannerFlagModel (plain, for running the mod here).
package net.minecraft.client.model.object.banner;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * The banner cloth; its state is the wave phase.
 */
public class BannerFlagModel extends Model<Float> {
    public BannerFlagModel(ModelPart root) {
        super(root, RenderTypes::entitySolid);
    }
}
