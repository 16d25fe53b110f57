// Stand-in for Minecraft's ClientPlayerEntity; not the real game.
package net.minecraft;

public class class_746 extends class_1297 {
    private final float yaw, pitch;

    public class_746(double x, double y, double z, float yaw, float pitch) { super(x, y, z); this.yaw = yaw; this.pitch = pitch; }
    public double method_23320() { return method_23318() + 1.62; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Prints to standard output instead of showing the message.
     */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println((overlay ? "action bar: " : "chat: ") + message); }
}
