package com.cyritia.dyeablemod.item;

import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class MixedDyeItem extends Item {

  /**
   * Gray used when a stack has no DYE_DATA.
   */
  public static final int DEFAULT_COLOR = 0xA0A0A0;

  public MixedDyeItem(Properties properties) {
    super(properties);
  }

  /** Returns the packed RGB color of this mixed dye stack, or the default gray if no component. */
  public static int getColor(ItemStack stack) {
    DyeData dye = stack.get(ModComponents.DYE_DATA);
    return dye != null ? dye.color() : DEFAULT_COLOR;
  }

  /**
   * Blend {@code incomingColors} into {@code existingStack}.
   * Returns a new {@code DyeData}, or {@code null} if the result would exceed
   * {@link DyeData#MAX_MIX_COUNT}.
   */
  public static DyeData blend(ItemStack existingStack, int[] incomingColors) {
    int incomingCount = incomingColors.length;
    DyeData existing = existingStack.get(ModComponents.DYE_DATA);
    int existingCount = existing != null ? existing.mixCount() : 0;
    // -1 is a placeholder that is read only when existing is non-null.
    int existingColor = existing != null ? existing.color() : -1;
    // The limit is checked before any math, so a blend that would pass 16 returns null and nothing
    // is computed.
    if (existingCount + incomingCount > DyeData.MAX_MIX_COUNT) return null;

    int totalCount = existingCount + incomingCount;

    // Weighted average: the existing color counts for existingCount parts, each incoming color for one
    int r = 0;
    int g = 0;
    int b = 0;
    if (existing != null) {
      // Channel sums stay small: at most 255 × 16 per channel, so int cannot overflow.
      r = ((existingColor >> 16) & 0xFF) * existingCount;
      g = ((existingColor >> 8) & 0xFF) * existingCount;
      b = (existingColor & 0xFF) * existingCount;
    }
    for (int c : incomingColors) {
      r += (c >> 16) & 0xFF;
      g += (c >> 8) & 0xFF;
      b += c & 0xFF;
    }
    // Integer division truncates. Example: existing 0xFF0000 at count 1 plus incoming 0x0000FF
    // gives r=255, b=255, total 2, giving 0x7F007F.
    int blended = ((r / totalCount) << 16) | ((g / totalCount) << 8) | (b / totalCount);
    // baseVisible is always true in the result, even if the existing data had it false.
    return new DyeData(blended, totalCount, true);
  }

  @Override
  public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
    DyeData dye = stack.get(ModComponents.DYE_DATA);
    if (dye != null) {
      int color = dye.color();
      int mixCount = dye.mixCount();
      lines.accept(Component.literal("Colors mixed: " + mixCount + "/" + DyeData.MAX_MIX_COUNT).withStyle(s -> s.withColor(color)));
      if (dye.isLocked()) {
        // §c is the legacy formatting code for red text.
        lines.accept(Component.literal("§cThis dye cannot be mixed further."));
      }
      if (flag.isAdvanced()) {
        // The hex value appears only in advanced tooltips; §7 makes it gray.
        lines.accept(Component.literal(String.format("§7#%06X", color)));
      }
    }
    super.appendHoverText(stack, context, display, lines, flag);
  }
}
