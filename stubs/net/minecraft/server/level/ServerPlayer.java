// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls. Chat goes to the host, which shows it.
package net.minecraft.server.level;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Team;

public class ServerPlayer {
    public final MinecraftServer f_8924_;
    /**
     * Random per instance, not taken from the profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private final GameProfile profile;
    private final Team team;

    public ServerPlayer(MinecraftServer server, String name, Team team) {
        f_8924_ = server;
        profile = new GameProfile(name);
        this.team = team;
    }

    public UUID m_20148_() { return uuid; }
    public Team m_5647_() { return team; }
    public GameProfile m_36316_() { return profile; }
    public void m_213846_(Component message) { Main.chat(this, message); }
}
