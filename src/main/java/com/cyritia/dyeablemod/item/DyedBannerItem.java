/*
 * Banner item whose tooltip shows the stored base dye color, written as a hex code in that color,
 * and the number of pattern layers. These custom lines come before the standard banner tooltip
 * lines.
 */
package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

public class DyedBannerItem extends BannerItem {
  
  public DyedBannerItem(Block bannerBlock, Block wallBannerBlock, Properties properties) {
    super(bannerBlock, wallBannerBlock, properties);
  }

  @Override
  public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
    DyeData dye = stack.get(ModComponents.DYE_DATA);
    if (dye != null) {
      // The %06X format pads to six uppercase hex digits, so 0xFF00 prints as #00FF00. The text is
      // tinted with the same color value.
      lines.accept(Component.literal(String.format("Base color: #%06X", dye.color())).withStyle(s -> s.withColor(dye.color())));
    }
    var layers = stack.get(ModComponents.BANNER_LAYERS);
    if (layers != null && !layers.isEmpty()) {
      // This line is shown only when at least one layer exists. The 6 is a fixed display figure,
      // so three layers reads as Patterns: 3/6.
      lines.accept(Component.literal("Patterns: " + layers.size() + "/6").withStyle(ChatFormatting.GRAY));
    }
    // Calling super last puts the inherited lines after the custom ones.
    super.appendHoverText(stack, context, display, lines, flag);
  }
}
