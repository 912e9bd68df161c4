// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Type type;

    public HitResult(Type type) { this.type = type; }

    public Type m_6662_() { return type; }
}
