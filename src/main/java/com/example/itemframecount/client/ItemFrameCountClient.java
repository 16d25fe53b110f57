package com.example.itemframecount.client;

import com.example.itemframecount.ItemFrameCount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side entrypoint:
 *
 * - Polls GLFW keyboard state once per client tick and toggles {@link #enabled} on rising edge.
 * - Scans nearby item frames for ones whose held stack has a count above 1 and
 *   projects their world position onto the screen so a label can be drawn over
 *   the frame. The tracked list is populated inside the client-tick event and consumed inside
 *   the HUD render event.
 *
 * Any unexpected throwable inside an event handler is caught and logged at ERROR with a
 * stack trace instead of being rethrown into the game loop.
 */
public class ItemFrameCountClient implements ClientModInitializer {
    /** GLFW key code for the toggle key. */
    private static final int TOGGLE_KEY = GLFW.GLFW_KEY_I;

    /** How far around the local player item frames are considered for labelling, in blocks. */
    private static final double RANGE = 24.0;

    /** Cap on tracked frames per tick. */
    private static final int MAX_MARKS = 200;

    /** Whether the overlay should render. Default on. */
    private static boolean enabled = true;

    /** Rising-edge bookkeeping so one physical press toggles once instead of every tick it's held. */
    private static boolean toggleWasDown = false;

    /**
     * Set once the GLFW input mode call has run, so it is issued only on the first tick that has a
     * window.
     */
    private static boolean stickyKeysSet = false;

    /** Frames to label, filled on the client-tick event. */
    private static final List<Mark> MARKS = new ArrayList<>();

    /**
     * Snapshot of one frame's position and stack count, taken on the tick so rendering never
     * touches the entity list.
     */
    private static final class Mark {
        final double x, y, z;
        final int count;

        Mark(double x, double y, double z, int count) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.count = count;
        }
    }

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(ItemFrameCountClient::onClientTick);
        HudRenderCallback.EVENT.register(ItemFrameCountClient::onHudRender);
    }

    /**
     * Runs after each client tick; clears and refills MARKS, so a label lasts exactly one tick
     * unless rescanned.
     */
    private static void onClientTick(class_310 client) {
        try {
            if (client == null || client.method_22683() == null) return;

            long handle = client.method_22683().method_4490();
            // Sticky keys so a quick press between ticks isn't lost.
            if (!stickyKeysSet) {
                GLFW.glfwSetInputMode(handle, GLFW.GLFW_STICKY_KEYS, GLFW.GLFW_TRUE);
                stickyKeysSet = true;
            }

            // Toggling is only read with no screen open; otherwise the key counts as held so
            // closing a screen with the key held does not toggle.
            if (client.field_1755 == null) {
                boolean down = GLFW.glfwGetKey(handle, TOGGLE_KEY) == GLFW.GLFW_PRESS;
                if (down && !toggleWasDown) {
                    enabled = !enabled;
                    if (client.field_1724 != null) {
                        class_2561 toast = class_2561.method_43470("ItemFrameCount: ")
                                .method_10852(enabled
                                        ? class_2561.method_43470("On").method_27692(class_124.field_1060)
                                        : class_2561.method_43470("Off").method_27692(class_124.field_1061));
                        client.field_1724.method_7353(toast, true);
                    }
                }
                toggleWasDown = down;
            } else {
                toggleWasDown = true;
            }

            // Cleared before the enabled check so turning the overlay off also drops stale marks.
            MARKS.clear();
            if (!enabled || client.field_1687 == null || client.field_1724 == null) return;

            double px = client.field_1724.method_23317();
            double py = client.field_1724.method_23318();
            double pz = client.field_1724.method_23321();
            class_238 search = new class_238(px - RANGE, py - RANGE, pz - RANGE,
                                 px + RANGE, py + RANGE, pz + RANGE);
            // Query box is a cube, so frames up to RANGE along each axis count, including corners
            // beyond RANGE in straight-line distance.
            Iterator<class_1533> it = client.field_1687
                    .method_8390(class_1533.class, search, e -> true)
                    .iterator();

            while (it.hasNext()) {
                class_1533 frame = it.next();
                class_1799 stack = frame.method_6940();
                if (stack == null || stack.method_7960()) continue;
                int count = stack.method_7947();
                if (count <= 1) continue;
                MARKS.add(new Mark(frame.method_23317(), frame.method_23318(), frame.method_23321(), count));
                // Stops the scan outright at the cap; which frames make the cut depends on the
                // query's iteration order.
                if (MARKS.size() >= MAX_MARKS) return;
            }
        } catch (Throwable t) {
            // Never rethrow from the tick event: a bug here must not take the client down.
            MARKS.clear();
            ItemFrameCount.LOGGER.error("ItemFrameCount tick failed", t);
        }
    }

    /**
     * Draws labels from the latest tick's snapshot; positions can lag the current frame by up to
     * one tick.
     */
    private static void onHudRender(class_332 context, class_9779 tickCounter) {
        try {
            if (!enabled) return;

            class_310 client = class_310.method_1551();
            if (client == null || client.field_1724 == null || client.field_1687 == null) return;
            // Hidden while that option flag is set, and while any screen is open.
            if (client.field_1690 != null && client.field_1690.field_1842) return;
            if (client.field_1755 != null) return;
            if (MARKS.isEmpty()) return;

            double eyeX = client.field_1724.method_23317();
            // Uses eye height, not feet, so projection matches the camera origin.
            double eyeY = client.field_1724.method_23320();
            double eyeZ = client.field_1724.method_23321();

            // Build a view basis from the player's yaw/pitch. Minecraft yaw is degrees,
            // negative Z is north, positive X is east; pitch is degrees with positive = look down.
            double yaw = Math.toRadians(client.field_1724.method_36454());
            double pitch = Math.toRadians(client.field_1724.method_36455());
            double cp = Math.cos(pitch);
            double sp = Math.sin(pitch);
            double cy = Math.cos(yaw);
            double sy = Math.sin(yaw);

            // Forward vector in world space (dx, dy, dz).
            double fx = -sy * cp;
            double fy = -sp;
            double fz =  cy * cp;
            // Right vector: perpendicular to forward in the horizontal plane.
            double rx = -fz;
            double ry =  0.0;
            double rz =  fx;
            double rLen = Math.sqrt(rx * rx + rz * rz);
            // With pitch at plus or minus 90 degrees cp is 0, making the horizontal right vector
            // zero length.
            if (rLen < 1e-6) return; // looking straight up/down -- skip rather than divide by zero
            rx /= rLen; rz /= rLen;
            // Up = right x forward.
            double ux = ry * fz - rz * fy;
            double uy = rz * fx - rx * fz;
            double uz = rx * fy - ry * fx;

            int sw = context.method_51421();
            int sh = context.method_51443();
            double fovDeg;
            try {
                // Falls back to 70 degrees if the option lookup throws.
                fovDeg = client.field_1690.method_41808().method_41753();
            } catch (Throwable ignored) {
                fovDeg = 70.0;
            }
            double fovRad = Math.toRadians(fovDeg);
            // Pixels per unit at depth 1. Example: sh 480 and fov 70 give 240 / tan(35 degrees),
            // about 343.
            double scale = (sh / 2.0) / Math.tan(fovRad / 2.0);

            for (Mark m : MARKS) {
                double dx = m.x - eyeX;
                double dy = m.y - eyeY;
                double dz = m.z - eyeZ;
                double camX = dx * rx + dy * ry + dz * rz;
                double camY = dx * ux + dy * uy + dz * uz;
                double camZ = dx * fx + dy * fy + dz * fz;
                // Skips points behind or almost on the camera plane, which would flip or blow up
                // the divide below.
                if (camZ <= 1e-4) continue; // behind camera

                // Screen Y grows downward, so camY is subtracted while camX is added.
                int screenX = (int) Math.round(sw / 2.0 + (camX / camZ) * scale);
                int screenY = (int) Math.round(sh / 2.0 - (camY / camZ) * scale);

                String label = "\u00D7" + m.count;
                int w = client.field_1772.method_1727(label);
                int lx = screenX - w / 2;
                // Offsets the text up about half a line so it is centred vertically on the
                // projected point.
                int ly = screenY - 4;
                // Full stacks of 64 or more are drawn in a distinct colour.
                int color = m.count >= 64 ? 0xFFFFD24D : 0xFFFFFFFF;
                // Background box pads 2 pixels sideways and spans one line of text height.
                context.method_25294(lx - 2, ly - 1, lx + w + 2, ly + 9, 0xB0000000);
                context.method_27535(client.field_1772, class_2561.method_43470(label), lx, ly, color);
            }
        } catch (Throwable t) {
            ItemFrameCount.LOGGER.error("ItemFrameCount HUD render failed", t);
        }
    }
}
