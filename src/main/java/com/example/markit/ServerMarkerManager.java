package com.example.markit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerMarkerManager {

    private static class MarkerInfo {
        BlockPos pos;
        long creationTime;

        public MarkerInfo(BlockPos pos) {
            this.pos = pos;
            this.creationTime = System.currentTimeMillis();
        }
    }

    /**
     * Each list is kept oldest first; additions go to the tail.
     */
    private static final Map<UUID, LinkedList<MarkerInfo>> playerMarkers = new HashMap<>();

    /**
     * Adds a marker for a player. If the player is at their marker limit,
     * the oldest marker will be removed.
     * @return The BlockPos of the removed marker, or null if no marker was removed.
     */
    public static BlockPos addMarker(UUID playerUUID, BlockPos pos) {
        // Lists are created on first use and never removed.
        playerMarkers.putIfAbsent(playerUUID, new LinkedList<>());
        LinkedList<MarkerInfo> markers = playerMarkers.get(playerUUID);

        // First, clean up any expired markers for this player.
        long now = System.currentTimeMillis();
        // Expired entries are pruned only here, so removeOldest may still return a marker that has
        // already expired.
        markers.removeIf(m -> now - m.creationTime > MarkItConfig.MARKER_DURATION.get());

        BlockPos removedPos = null;

        // If the player is at their limit, remove the oldest marker (now at the front).
        if (markers.size() >= MarkItConfig.MAX_MARKERS_PER_PLAYER.get()) {
            removedPos = markers.removeFirst().pos;
        }

        // Add the new marker to the end of the list.
        markers.add(new MarkerInfo(pos));

        return removedPos;
    }

    /**
     * Removes the oldest marker for a specific player.
     * @return The BlockPos of the removed marker, or null if they had no markers.
     */
    public static BlockPos removeOldest(UUID playerUUID) {
        LinkedList<MarkerInfo> markers = playerMarkers.get(playerUUID);
        if (markers != null && !markers.isEmpty()) {
            return markers.removeFirst().pos;
        }
        return null;
    }
}
