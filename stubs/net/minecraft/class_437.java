// Stand-in for Minecraft's Screen; not the real game.
package net.minecraft;

public class class_437 {
}
