package com.example.markit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ClientMarkerManager {

    public static class Marker {
        public final BlockPos pos;
        public final int color; // RRGGBB
        /**
         * Client clock at arrival, so a marker expires MARKER_DURATION after this client got it,
         * not after it was placed.
         */
        final long arrivalTime = System.currentTimeMillis();

        Marker(BlockPos pos, int color) {
            this.pos = pos;
            this.color = color;
        }
    }

    private static final List<Marker> markers = new ArrayList<>();

    public static void addMarker(BlockPos pos, int color) {
        markers.add(new Marker(pos, color));
    }

    /**
     * Drops one marker at pos; two players may have marked the same block.
     */
    public static void removeMarker(BlockPos pos) {
        markers.stream().filter(m -> m.pos.equals(pos)).findFirst().ifPresent(markers::remove);
    }

    public static List<Marker> getMarkers() {
        // The server prunes expired markers without telling clients, so the client drops them too.
        long now = System.currentTimeMillis();
        markers.removeIf(m -> now - m.arrivalTime > MarkItConfig.MARKER_DURATION.get());
        // Returns the live list, so callers share every later change to it.
        return markers;
    }

    public static void clear() {
        markers.clear();
    }
}
