/*
 * Message carrying a block position and an RRGGBB colour; on receipt it queues adding that marker
 * to ClientMarkerManager.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncMarker {
    private final BlockPos pos;
    private final int color;

    public PacketSyncMarker(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    public PacketSyncMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        // Reads in the same order encode writes: the position first, then the colour int.
        this.color = buf.readInt();
    }

    public static PacketSyncMarker decode(FriendlyByteBuf buf) {
        return new PacketSyncMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeInt(color);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Like the removal packet, this runs on the main thread rather than the network thread
        // that decoded it.
        ctx.get().enqueueWork(() -> ClientMarkerManager.addMarker(pos, color));
        return true;
    }
}
