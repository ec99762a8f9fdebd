// Stand-in for Mojang's com.mojang.blaze3d.pipeline.RenderPipeline (plain, for running the mod here).
package com.mojang.blaze3d.pipeline;

/**
 * A named GPU pipeline; here only its name.
 */
public class RenderPipeline {
    private final String name;

    public RenderPipeline(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
