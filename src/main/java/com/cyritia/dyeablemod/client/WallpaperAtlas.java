package com.cyritia.dyeablemod.client;

import com.cyritia.dyeablemod.Dyeable;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteLoader;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Texture atlas for wallpaper patterns, rebuilt on every client resource reload.
 *
 * <p>Usage:
 * <pre>
 * WallpaperAtlas atlas = WallpaperAtlas.getInstance();
 * TextureAtlasSprite sprite = atlas.getSprite(patternId);
 * </pre>
 */
public class WallpaperAtlas implements PreparableReloadListener {

    /**
     * The atlas identifier referenced in rendering code.
     */
    public static final Identifier ATLAS_LOCATION = Identifier.fromNamespaceAndPath("dyeable", "wallpaper_patterns");
    
    /**
     * Resource location for the atlas info file.
     */
    public static final Identifier ATLAS_INFO_LOCATION = Identifier.fromNamespaceAndPath("dyeable", "wallpaper_patterns");
    
    /**
     * Holds the most recently constructed object. Any later construction replaces what
     * getInstance() returns.
     */
    private static WallpaperAtlas instance;
    
    private TextureAtlas atlas;
    
    /**
     * The constructor publishes this object as the shared instance.
     */
    public WallpaperAtlas() {
        instance = this;
    }
    
    /**
     * Gets the singleton instance of the wallpaper atlas.
     * Its atlas is only available after resources have been reloaded.
     */
    public static WallpaperAtlas getInstance() {
        return instance;
    }
    
    /**
     * Gets a sprite from the atlas by its identifier.
     *
     * @param id the sprite identifier
     * @return the texture sprite
     */
    public TextureAtlasSprite getSprite(Identifier id) {
        // Throws NullPointerException until the first reload has set the atlas.
        return this.atlas.getSprite(id);
    }

    /**
     * Returns the wrapped sprite for a pattern by registry holder.
     * Pattern ID {@code dyeable:stripes} maps to sprite {@code dyeable:pattern/wallpaper_wrapped/stripes}.
     */
    public static TextureAtlasSprite getWrappedSpriteFor(Holder<WallpaperPattern> pattern) {
        // Only holders with a registry key work here. A holder without a key makes orElseThrow
        // throw NoSuchElementException.
        Identifier id = pattern.unwrapKey().map(k -> k.identifier()).orElseThrow();
        Identifier spriteId = Identifier.fromNamespaceAndPath(id.getNamespace(), "pattern/wallpaper_wrapped/" + id.getPath());
        return getInstance().getSprite(spriteId);
    }

    /**
     * Gets the underlying TextureAtlas.
     */
    public TextureAtlas atlas() {
        return this.atlas;
    }
    
    @Override
    public String getName() {
        return "Wallpaper pattern atlas";
    }
    
    @Override
    public CompletableFuture<Void> reload(
            SharedState currentReload,
            Executor backgroundExecutor,
            PreparationBarrier preparationBarrier,
            Executor gameExecutor) {
        
        ResourceManager manager = currentReload.resourceManager();
        
        // Create atlas with our location
        TextureAtlas newAtlas = new TextureAtlas(ATLAS_LOCATION);
        
        // Load and stitch the sprites listed by our atlas info
        CompletableFuture<SpriteLoader.Preparations> future = SpriteLoader.create(newAtlas).loadAndStitch(
                manager,
                ATLAS_INFO_LOCATION,
                0, // mipmap levels
                backgroundExecutor,
                Set.of() // no extra metadata needed
        );
        
        // Waiting on the barrier holds the swap until every reload listener has finished
        // preparing. The swap and upload then run on gameExecutor, the game thread.
        return future
                .thenCompose(preparationBarrier::wait)
                .thenAcceptAsync(v -> {
                    // Swap atlases on the game thread
                    if (this.atlas != null) {
                        // The previous atlas is closed before it is replaced, so its texture is
                        // released rather than kept alive.
                        this.atlas.close();
                    }
                    this.atlas = newAtlas;
                    // This join does not block, because the future has already completed by the
                    // time this stage runs.
                    this.atlas.upload(future.join());
                    
                    // Register with texture manager
                    TextureManager textureManager = Minecraft.getInstance().getTextureManager();
                    // Registering under ATLAS_LOCATION makes this atlas the texture bound for that
                    // identifier after each reload.
                    textureManager.register(ATLAS_LOCATION, this.atlas);
                    
                    Dyeable.LOGGER.info("Wallpaper atlas loaded with {} sprites", future.join().regions().size());
                }, gameExecutor);
    }
}
