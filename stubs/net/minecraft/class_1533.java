// Stand-in for Minecraft's ItemFrameEntity; not the real game.
package net.minecraft;

public class class_1533 extends class_1297 {
    private final class_1799 stack;

    public class_1533(double x, double y, double z, class_1799 stack) { super(x, y, z); this.stack = stack; }
    public class_1799 method_6940() { return stack; }
}
