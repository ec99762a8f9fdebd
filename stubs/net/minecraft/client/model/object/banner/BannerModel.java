// Stand-in for Minecraft's net.minecraft.client.model.object.banner.BannerModel (plain, for running the mod here).
package net.minecraft.client.model.object.banner;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Unit;

/**
 * The banner pole and bar.
 */
public class BannerModel extends Model<Unit> {
    public BannerModel(ModelPart root) {
        super(root, RenderTypes::entitySolid);
    }
}
