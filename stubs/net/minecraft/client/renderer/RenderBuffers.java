// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.Tesselator;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
