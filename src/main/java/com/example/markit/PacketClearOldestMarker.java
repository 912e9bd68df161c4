/*
 * Client-to-server request with no payload that drops the sender's oldest marker on the server and
 * tells the affected clients to remove it. The sender comes from the network context, and the
 * removal goes to teammates or, for a teamless sender, only to the sender.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketClearOldestMarker {
    public PacketClearOldestMarker() {}
    public PacketClearOldestMarker(FriendlyByteBuf buf) {}
    public static PacketClearOldestMarker decode(FriendlyByteBuf buf) { return new PacketClearOldestMarker(buf); }
    public void encode(FriendlyByteBuf buf) {}

    /**
     * The work is queued for the server thread; a null sender, or a sender with no stored marker,
     * sends nothing.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            Team team = player.m_5647_();
            BlockPos removedPos = ServerMarkerManager.removeOldest(player.m_20148_());
            
            if (removedPos != null) {
                PacketRemoveMarker removePacket = new PacketRemoveMarker(removedPos);
                if (team != null) {
                    // Goes through every player in the server's list and sends only to those whose
                    // team passes m_83536_ against the sender's team.
                    player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                        if (p.m_5647_() != null && p.m_5647_().m_83536_(team)) {
                            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), removePacket);
                        }
                    });
                } else {
                    PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), removePacket);
                }
            }
        });
        return true;
    }
}
