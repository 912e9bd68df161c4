// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashSet;
import java.util.Set;

import org.joml.Matrix4f;

public class BufferBuilder {
    int vertices;
    final Set<String> colors = new LinkedHashSet<>();
    private String color = "";

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
        colors.clear();
    }

    /**
     * Ignores pose and coordinates; the game's builder writes the transformed position.
     */
    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) { return this; }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        color = String.format("%02x%02x%02x", Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
        return this;
    }

    public void m_5752_() {
        vertices++;
        colors.add(color);
    }
}
