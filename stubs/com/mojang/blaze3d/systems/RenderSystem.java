// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls. A renderer: every switch is a no-op.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void disableCull() {}
    public static void enableCull() {}
    public static void setShader(Supplier<?> shader) {}
}
