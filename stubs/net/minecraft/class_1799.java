// Stand-in for Minecraft's ItemStack; not the real game.
package net.minecraft;

public class class_1799 {
    private final int count;

    public class_1799(int count) { this.count = count; }
    public boolean method_7960() { return count <= 0; }
    public int method_7947() { return count; }
}
