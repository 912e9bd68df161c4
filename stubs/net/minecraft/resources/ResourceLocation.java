// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.resources;

public class ResourceLocation {
    /**
     * Stores nothing and validates nothing.
     */
    public ResourceLocation(String namespace, String path) {}
}
