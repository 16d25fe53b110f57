// Stand-in for Minecraft's DrawContext; not the real renderer: it records each fill and text instead.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width, height;
    public final List<String> drawn = new ArrayList<>();

    public class_332(int width, int height) { this.width = width; this.height = height; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }
    /**
     * Corners are recorded as passed; the game's fill reorders them before drawing.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { drawn.add(String.format("fill %d,%d-%d,%d %08x", x1, y1, x2, y2, color)); }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawn.add(String.format("text %s at %d,%d %08x", text, x, y, color));
        return x + renderer.method_1727(text.toString());
    }
}
