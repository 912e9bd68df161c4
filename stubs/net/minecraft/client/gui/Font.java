// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls. Drawing keeps each label for the host to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }

    public final List<String> labels = new ArrayList<>();

    /**
     * Six units per character, not glyph widths.
     */
    public int m_92895_(String text) { return text.length() * 6; }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        labels.add("label " + text + " " + String.format("%08x", color));
        return (int) x + m_92895_(text);
    }
}
