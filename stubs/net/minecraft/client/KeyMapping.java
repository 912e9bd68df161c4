// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.client;

public class KeyMapping {
    public final String name, category;
    public final int key;
    public int clicks;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
