/*
 * Client-to-server request to mark one block position, carried as a single BlockPos. On the server
 * it applies a per-player cooldown, records the marker in ServerMarkerManager, and sends any
 * evicted position as a removal followed by the new position and colour as a sync. Recipients are
 * the sender's teammates, who also get a team-styled chat line, or only the sender when teamless.
 */
package com.example.markit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketMarkBlock {
    /**
     * Server-side counterpart of the client cooldown, keyed by player UUID; it is read and written
     * only inside work queued on the server thread.
     */
    private static final Map<UUID, Long> LAST_MARK_TIMES = new HashMap<>();

    private final BlockPos pos;

    public PacketMarkBlock(BlockPos pos) {
        this.pos = pos;
    }

    public PacketMarkBlock(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketMarkBlock decode(FriendlyByteBuf buf) {
        return new PacketMarkBlock(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Apply the mark cooldown per player on the server as well.
            long now = System.currentTimeMillis();
            Long lastMarkTime = LAST_MARK_TIMES.get(player.m_20148_());
            // A missing entry lets the first mark through; a rejected mark sends nothing and
            // leaves the stored time unchanged.
            if (lastMarkTime != null && now - lastMarkTime < MarkItConfig.MARK_COOLDOWN.get()) return;
            LAST_MARK_TIMES.put(player.m_20148_(), now);

            Team team = player.m_5647_();
            // Teamless players, or teams for which this call yields null, get white 0xFFFFFF.
            int color = (team != null && team.m_7414_().m_126665_() != null) ? team.m_7414_().m_126665_() : 0xFFFFFF;
            
            BlockPos removedPos = ServerMarkerManager.addMarker(player.m_20148_(), pos);
            
            PacketSyncMarker syncPacket = new PacketSyncMarker(pos, color);
            // Each recipient is sent the removal before the sync, so the eviction reaches a client
            // ahead of the new marker.
            PacketRemoveMarker removePacket = (removedPos != null) ? new PacketRemoveMarker(removedPos) : null;

            if (team != null) {
                player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                    if (p.m_5647_() != null && p.m_5647_().m_83536_(team)) {
                        if (removePacket != null) PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), removePacket);
                        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), syncPacket);
                        // Teammates receive a colored name message.
                        String msgText = player.m_36316_().getName() + " marked " + pos.m_123344_();
                        p.m_213846_(Component.m_237113_(msgText).m_130940_(team.m_7414_()));
                    }
                });
            } else {
                if (removePacket != null) PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), removePacket);
                PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), syncPacket);
                // The marking player sees a simple, default-colored message.
                String msgText = player.m_36316_().getName() + " marked " + pos.m_123344_();
                player.m_213846_(Component.m_237113_(msgText));
            }
        });
        return true;
    }
}
