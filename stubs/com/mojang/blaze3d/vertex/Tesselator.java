// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls. Drawing keeps each batch for the host to print.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public final List<String> drawn = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public void m_85914_() {
        // Empty batches leave no line.
        if (builder.vertices > 0) drawn.add("draw " + builder.vertices + " vertices " + String.join(" ", builder.colors));
        builder.m_166779_(null, null);
    }
}
