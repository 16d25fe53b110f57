// Stand-in for Minecraft's RenderTickCounter; not the real game.
package net.minecraft;

public interface class_9779 {
}
