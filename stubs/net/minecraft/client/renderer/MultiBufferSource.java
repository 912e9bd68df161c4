// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public interface MultiBufferSource {
    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(); }

    class BufferSource implements MultiBufferSource {
        /**
         * Flushes nothing in this stub.
         */
        public void m_109911_() {}
    }
}
