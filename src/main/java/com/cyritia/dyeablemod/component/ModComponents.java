/*
 * Registers four data component types under the dyeable namespace: dye data, paint data, banner
 * pattern layers and wallpaper pattern layers. Each is registered with a persistent codec for
 * saving and a stream codec for network sync. The registration runs in static field initializers,
 * so it happens the first time the class is initialized.
 */
package com.cyritia.dyeablemod.component;

import com.cyritia.dyeablemod.Dyeable;
import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class ModComponents {

  public static final DataComponentType<DyeData> DYE_DATA =
    Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("dyeable", "dye_data"), DataComponentType.<DyeData>builder()
      .persistent(DyeData.CODEC)
      .networkSynchronized(DyeData.STREAM_CODEC)
      .build());

  public static final DataComponentType<PaintData> PAINT_DATA =
    Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("dyeable", "paint_data"), DataComponentType.<PaintData>builder()
      .persistent(PaintData.CODEC)
      .networkSynchronized(PaintData.STREAM_CODEC)
      .build());

  /**
   * List-valued components persist through the element type's LIST_CODEC. Over the network they
   * wrap the element's STREAM_CODEC with ByteBufCodecs.list().
   */
  public static final DataComponentType<List<DyedBannerBlockEntity.PatternLayer>> BANNER_LAYERS =
    Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("dyeable", "banner_layers"), DataComponentType.<List<DyedBannerBlockEntity.PatternLayer>>builder()
      .persistent(DyedBannerBlockEntity.PatternLayer.LIST_CODEC)
      .networkSynchronized(DyedBannerBlockEntity.PatternLayer.STREAM_CODEC.apply(ByteBufCodecs.list()))
      .build());

  public static final DataComponentType<List<WallpaperPatternLayer>> WALLPAPER_LAYERS =
    Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("dyeable", "wallpaper_layers"), DataComponentType.<List<WallpaperPatternLayer>>builder()
      .persistent(WallpaperPatternLayer.LIST_CODEC)
      .networkSynchronized(WallpaperPatternLayer.STREAM_CODEC.apply(ByteBufCodecs.list()))
      .build());

  /**
   * Calling this loads the class and so runs the Registry.register initializers above. The method
   * body only logs a message.
   */
  public static void initialize() {
    Dyeable.LOGGER.info("Registering DyeableMod components");
  }
}
