/*
 * Client-side half of the marker feature: each tick it turns key presses into a visibility toggle,
 * a clear-oldest request or a mark request sent to the server, and each frame it draws the markers
 * held by ClientMarkerManager. The static markersVisible flag is shared by the tick, chat and
 * render handlers, so hiding markers also hides chat lines containing " marked ". Rendering makes
 * three passes over the same marker list: translucent cubes for markers within 50 blocks, flat
 * coloured squares beyond that, and a distance label for every marker. Logging-out and Clone
 * events empty the client marker list.
 */
package com.example.markit;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Registered under the markit mod id for the client distribution only, so these static handlers
 * are not subscribed on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * Default keys are M to mark, X to toggle and Z to clear; the strings are translation keys for
     * each binding's name and shared category.
     */
    public static final KeyMapping MARK_KEY = new KeyMapping("key.markit.mark", GLFW.GLFW_KEY_M, "key.categories.markit");
    public static final KeyMapping TOGGLE_KEY = new KeyMapping("key.markit.toggle", GLFW.GLFW_KEY_X, "key.categories.markit");
    public static final KeyMapping CLEAR_KEY = new KeyMapping("key.markit.clear", GLFW.GLFW_KEY_Z, "key.categories.markit");

    /**
     * Read by the chat and render handlers and flipped only by the toggle key; it starts true and
     * is not reset when markers are cleared.
     */
    private static boolean markersVisible = true;
    /**
     * Wall-clock milliseconds of the last accepted mark press, used for the client-side cooldown;
     * starting at 0 lets the first press through.
     */
    private static long lastMarkTime = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so handling only END keeps key
        // processing to one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Flips once for each true result, so an even number of true results in one tick leaves
        // visibility unchanged.
        while (TOGGLE_KEY.m_90859_()) {
            markersVisible = !markersVisible;
        }

        while (CLEAR_KEY.m_90859_()) {
            // The request carries no data and the server decides which marker goes; every true
            // result sends one packet, with no cooldown applied.
            PacketHandler.INSTANCE.sendToServer(new PacketClearOldestMarker());
        }

        while (MARK_KEY.m_90859_()) {
            // Check local cooldown to prevent packet spam before it even hits the server.
            long now = System.currentTimeMillis();
            // Example with a 1000 ms cooldown: presses at t=0 and t=400 ms send one mark, and the
            // second press is skipped but still consumed by the loop.
            if (now - lastMarkTime < MarkItConfig.MARK_COOLDOWN.get()) {
                continue; // Skip this key press if still on cooldown.
            }
            // The timestamp is stored before the ray cast, so a press whose cast does not return a
            // block hit still starts the cooldown.
            lastMarkTime = now;

            Minecraft mc = Minecraft.m_91087_();
            // Returns from the whole handler rather than skipping one iteration when there is no
            // local player.
            if (mc.f_91074_ == null) return;

            // Casts from the player out to the configured distance; any result type other than
            // BLOCK is dropped without sending anything.
            HitResult result = mc.f_91074_.m_19907_(MarkItConfig.MAX_MARK_DISTANCE.get(), 0.0f, false);
            if (result != null && result.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) result;
                BlockPos pos = blockHit.m_82425_();
                // The server repeats the cooldown check per player, so the local check above only
                // cuts traffic.
                PacketHandler.INSTANCE.sendToServer(new PacketMarkBlock(pos));
            }
        }
    }

    @SubscribeEvent
    public static void onChatMessage(ClientChatReceivedEvent event) {
        // Chat filtering applies only while markers are hidden.
        if (!markersVisible) {
            String message = event.getMessage().getString();
            // Matches the " marked " text the server builds for mark announcements, but any other
            // message containing that substring with surrounding spaces is hidden as well.
            if (message.contains(" marked ")) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // All marker drawing happens at this one stage; every other stage returns immediately.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) return;
        if (!markersVisible) return;

        // Marker positions below are computed relative to the camera position and passed through
        // this pose stack's current matrix.
        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = event.getCamera().m_90583_();

        // Depth testing stays off through all three passes so markers show through terrain; depth
        // and blending are restored at the end.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The shader is set once and shared by both quad passes.
        RenderSystem.setShader(GameRenderer::m_172811_);

        // Render cubes for nearby markers
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        // Opens a QUADS batch, so every four vertices appended by renderMarkerCube form one face.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            // Squared distance from the camera; comparing against 2500, which is 50 squared,
            // avoids a square root per marker, and a marker exactly 50 blocks away still gets a
            // cube.
            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            if (distSqr <= 2500.0) { // 50 blocks
                renderMarkerCube(poseStack, buffer, marker, cameraPos);
            }
        }
        // Draws the cube batch; this has to happen before the same buffer is opened again for the
        // squares.
        Tesselator.m_85913_().m_85914_();

        // Culling is off for the squares so they stay visible whichever way their winding faces
        // after rotation, and it is turned back on straight after.
        RenderSystem.disableCull();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Render 2D Icon
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
             double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
             // Strictly greater than, so the cube and square passes split the markers with no
             // overlap and no gap.
             if (distSqr > 2500.0) { // Beyond 50
                 renderMarkerOverlay(poseStack, buffer, marker, cameraPos);
             }
        }
        Tesselator.m_85913_().m_85914_();

        RenderSystem.enableCull();

        // Render distance text for every marker
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        // Every marker gets a label regardless of distance, drawn after both quad passes.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            renderMarkerText(poseStack, marker, cameraPos, mc.f_91062_, bufferSource);
        }
        bufferSource.m_109911_();


        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Appends 24 vertices, six faces of four, for a cube of side 0.6 centred on the marker block,
     * into the batch the caller opened; nothing is drawn until the caller flushes it. Colour comes
     * from the low 24 bits of marker.color at alpha 0.6, e.g. 0x3366FF gives r 0.2, g 0.4, b 1.0.
     */
    private static void renderMarkerCube(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        // Adding 0.5 moves from the block's minimum corner to its centre; subtracting the camera
        // position keeps the values small before the float casts below.
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 0.5 - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;
        float size = 0.6f;

        int color = marker.color; // RRGGBB
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = 0.6f; // Alpha for parts of the cube

        // Half-extent 0.3, so corners sit at centre plus or minus 0.3 and the cube stays inside
        // its block.
        float s = size / 2.0f;
        // Vertices come in groups of four forming the faces at +z, -z, -x, +x, +y and -y in that
        // order.
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
    }

    /**
     * Adds one square of four vertices at the centre of the block above the marker, turned by the
     * camera orientation and a fixed 45 degrees and scaled with distance so its on-screen size
     * stays roughly constant. Side length is 0.5 times the scale at alpha 0.8; e.g. at 100 blocks
     * the scale is 2.0 and the side is one block.
     */
    private static void renderMarkerOverlay(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
         double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
         double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_;
         double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;
         
         // Render a big flat square (icon placeholder) facing camera
         poseStack.m_85836_();
         poseStack.m_85837_(x, y, z);
         // Rotations apply in order: camera orientation first, then the fixed 45 degrees.
         poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
         poseStack.m_252781_(Axis.f_252403_.m_252977_(45.0f));
         
         // Scale up significantly so it's visible at distance (Perspective scaling)
         double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
         // Linear in distance: 60 blocks gives 1.2 and 200 blocks gives 4.0; only markers beyond
         // 50 blocks reach here, so the scale is always above 1.0.
         float scale = (float)dist * 0.02f;
         poseStack.m_85841_(scale, scale, scale);

         float size = 0.5f;
         int color = marker.color;
         float r = ((color >> 16) & 0xFF) / 255.0f;
         float g = ((color >> 8) & 0xFF) / 255.0f;
         float b = (color & 0xFF) / 255.0f;
         float a = 0.8f;
         
         float s = size / 2.0f;
         // Corners lie in the local z=0 plane at plus or minus 0.25 before scaling.
         buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, -s, 0).m_85950_(r, g, b, a).m_5752_();
         buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, -s, 0).m_85950_(r, g, b, a).m_5752_();
         buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, s, 0).m_85950_(r, g, b, a).m_5752_();
         buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, s, 0).m_85950_(r, g, b, a).m_5752_();
         
         poseStack.m_85849_();
    }

    /**
     * Draws the distance to one decimal, such as "73.4 m", centred above the marker block,
     * see-through and at full brightness. It pushes its own pose, translates to the block above
     * the marker, turns to the camera and scales by a distance curve, then flushes a per-label
     * immediate buffer before popping.
     */
    private static void renderMarkerText(PoseStack poseStack, ClientMarkerManager.Marker marker, Vec3 cameraPos, Font font, MultiBufferSource bufferSource) {
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_()); // Billboard
        
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Scale grows with distance up to 50m, then at half the rate
        double scalingDist = (dist <= 50.0) ? dist : 50.0 + (dist - 50.0) * 0.5;
        // Clamping to at least 1.0 stops labels on very close markers from shrinking away; 30
        // gives 0.15, 90 gives 0.45 and anything under one block gives 0.005.
        float scale = (float) Math.max(1.0, scalingDist) * 0.005f;
        // Negative x and y flip the glyph axes so the text reads the right way round after the
        // rotation.
        poseStack.m_85841_(-scale, -scale, scale); // Scale text to be readable at 50m but not too huge

        String text = String.format("%.1f m", dist);
        // Half the rendered width, negated, so the string spans from minus half to plus half its
        // width around the anchor.
        float offset = -font.m_92895_(text) / 2.0f; // Center text

        int r = (marker.color >> 16) & 0xFF;
        int g = (marker.color >> 8) & 0xFF;
        int b = marker.color & 0xFF;
        
        // A plain sum of channels from 0 to 765, not a perceptual luminance; a sum below 30 counts
        // as too dark to read.
        int luminance = r + g + b;
        // Near-black colours such as 0x050505, with a sum of 15, are replaced by white.
        if (luminance < 30) {
            r = 255;
            g = 255;
            b = 255;
        } else {
            // Other colours are darkened to 70% with truncation, e.g. 0xFF8000 becomes 178, 89, 0,
            // which is 0xB25900.
            r = (int)(r * 0.7f);
            g = (int)(g * 0.7f);
            b = (int)(b * 0.7f);
        }

        int darkenedColor = (r << 16) | (g << 8) | b;
        // Keeps the 24 colour bits and sets the alpha byte to 0xAA, about two-thirds opaque, e.g.
        // 0xAAB25900.
        int colorWithAlpha = (darkenedColor & 0xFFFFFF) | 0xAA000000;

        // A fresh immediate source over the Tesselator's buffer, flushed right after drawing, so
        // each label is drawn on its own.
        MultiBufferSource.BufferSource immediate = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        
        font.m_271703_(
            text,                   // String
            offset,                 // float x
            0.0f,                   // float y
            colorWithAlpha,         // int color
            false,                  // boolean drawShadow
            poseStack.m_85850_().m_252922_(), // Matrix4f
            immediate,              // MultiBufferSource
            Font.DisplayMode.SEE_THROUGH, // DisplayMode
            0,                      // int backgroundColor (0 is transparent)
            15728880                // int packedLight (15728880 is max brightness)
        );

        immediate.m_109911_();
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Empties the client marker list so markers from one session are not drawn in the next.
        ClientMarkerManager.clear();
    }

    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        // Clears the client marker list whenever a Clone event fires for the client player.
        ClientMarkerManager.clear();
    }

    @SubscribeEvent
    public static void onDimensionChange(ClientPlayerNetworkEvent.Clone event) {
        ClientMarkerManager.clear();
    }
}
