package com.example.itemframecount.client;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

// The mod is loaded once, as the host loads it; the overlay flag is static, so each test leaves it on.
class ItemFrameCountClientTest {
    /**
     * The stub player's eye height, 64 + 1.62, so frames placed at this y sit on the line of
     * sight.
     */
    private static final double EYE = 65.62;
    private MockedStatic<GLFW> glfw;
    private class_310 client;

    @BeforeAll
    static void load() throws Exception {
        // Loading once per test would register the listeners again on the static events and
        // multiply every draw.
        Main.loadMods();
    }

    @BeforeEach
    void scene() {
        // Closed after each test, since Mockito refuses a second open static mock of GLFW on one
        // thread.
        glfw = mockStatic(GLFW.class);
        // Handle 1 is the window that key() stubs glfwGetKey for.
        client = new class_310(new class_1041(1));
        client.field_1724 = spy(new class_746(0, 64, 0, 0, 0));
        client.field_1687 = new class_638();
        frame(0, EYE, 5, 12);
    }

    @AfterEach
    void release() {
        glfw.close();
    }

    private void frame(double x, double y, double z, int count) {
        client.field_1687.entities.add(new class_1533(x, y, z, new class_1799(count)));
    }

    private void key(boolean down) {
        glfw.when(() -> GLFW.glfwGetKey(1, GLFW.GLFW_KEY_I)).thenReturn(down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
    }

    private List<String> tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        class_332 context = new class_332(427, 240);
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context.drawn;
    }

    @Test
    void loadRegistersOneTickAndOneHudListener() {
        // One fill and one text for the default frame; a duplicate HUD listener would give 4.
        assertEquals(2, tick().size());
    }

    @Test
    void iTogglesOnItsRisingEdge() {
        key(true);
        assertEquals(List.of(), tick());
        tick();
        verify(client.field_1724).method_7353(argThat(t -> t.toString().equals("ItemFrameCount: Off(red)")), eq(true));
        key(false);
        tick();
        key(true);
        assertEquals(2, tick().size());
        verify(client.field_1724).method_7353(argThat(t -> t.toString().equals("ItemFrameCount: On(green)")), eq(true));
        verify(client.field_1724, times(2)).method_7353(any(), anyBoolean());
    }

    @Test
    void labelsEachFrameAtItsProjectedPosition() {
        frame(2, 64, 8, 64);
        // Each box is the text's width (6 pixels a character here) plus 2 on each side, and 10
        // high. The spots fit a 70° vertical view of 427×240. The frame 2 along x, 1.62 down and 8
        // ahead is scaled by 120/tan 35° ≈ 171, so it lands 43 pixels left of 213.5 and 35 below
        // 120. That puts it at 171,155, the centre of its box.
        assertEquals(List.of("fill 203,115-225,125 b0000000", "text ×12 at 205,116 ffffffff",
                "fill 160,150-182,160 b0000000", "text ×64 at 162,151 ffffd24d"), tick());
    }

    @Test
    void failuresAreLoggedNotRethrown() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            tick();
            glfw.when(() -> GLFW.glfwGetKey(anyLong(), anyInt())).thenThrow(new IllegalStateException());
            assertEquals(List.of(), tick());
            key(false);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            HudRenderCallback.EVENT.invoker().onHudRender(null, null);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ERROR itemframecount - ItemFrameCount tick failed"));
        assertTrue(log.toString().contains("ERROR itemframecount - ItemFrameCount HUD render failed"));
    }

    @Test
    void onlyFramesHoldingMoreThanOneWithinTheCubeAndInFrontGetLabels() {
        client.field_1687.entities.clear();
        // Dropped here are count 1, an empty stack, a frame 25 ahead and one behind. The frame at
        // (20, 64, 20) is kept, so the cube reaches past 20 but not 25 along z.
        frame(0, EYE, 3, 1);
        frame(0, EYE, 3, 0);
        frame(0, EYE, 25, 5);
        frame(0, EYE, -5, 5);
        frame(20, 64, 20, 3);
        List<String> drawn = tick();
        assertEquals(2, drawn.size());
        assertTrue(drawn.get(1).startsWith("text ×3 "));
    }

    @Test
    void atMost200Labels() {
        for (int i = 0; i < 250; i++) frame(0, EYE, 1 + i * 0.05, 2);
        assertEquals(400, tick().size());
    }

    @Test
    void nothingDrawnWithAScreenOpenTheHudHiddenOrLookingStraightUp() {
        client.field_1755 = new class_437();
        assertEquals(List.of(), tick());
        client.field_1755 = null;
        client.field_1690.field_1842 = true;
        assertEquals(List.of(), tick());
        client.field_1690.field_1842 = false;
        client.field_1724 = new class_746(0, 64, 0, 0, -90);
        assertEquals(List.of(), tick());
    }

    @Test
    void iIsIgnoredWhileAScreenIsOpenAndWhenHeldAsItCloses() {
        client.field_1755 = new class_437();
        key(true);
        tick();
        client.field_1755 = null;
        assertEquals(2, tick().size());
        verify(client.field_1724, never()).method_7353(any(), anyBoolean());
    }

    @Test
    void fovFallsBackTo70WhenItsLookupThrows() {
        frame(3, EYE, 5, 12);
        List<String> at70 = tick();
        // A mock's field_1842 is false, so the HUD stays visible and only the FOV lookup changes.
        client.field_1690 = mock(class_315.class);
        when(client.field_1690.method_41808()).thenThrow(new IllegalStateException());
        assertEquals(at70, tick());
    }

    @Test
    void aTickWithNoWindowDoesNothing() {
        client = new class_310(null);
        key(true);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        glfw.verify(() -> GLFW.glfwGetKey(anyLong(), anyInt()), never());
    }
}
