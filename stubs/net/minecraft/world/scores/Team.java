// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class Team {
    private final ChatFormatting color;

    public Team(ChatFormatting color) { this.color = color; }

    public ChatFormatting m_7414_() { return color; }
    public boolean m_83536_(Team other) { return this == other; }
}
