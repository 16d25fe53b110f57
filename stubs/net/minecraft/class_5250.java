// Stand-in for Minecraft's MutableText; not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 color;

    class_5250(String text) { this.text = text; }
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27692(class_124 formatting) { color = formatting; return this; }

    /** Each part's text, followed by its colour where it has one: "ItemFrameCount: On(green)". */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(color == null ? text : text + "(" + color + ")");
        siblings.forEach(s::append);
        return s.toString();
    }
}
