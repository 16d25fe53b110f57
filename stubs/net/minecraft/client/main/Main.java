// Stand-in host: does Fabric Loader's and the Minecraft client's part around the mod; not the real game.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;

import org.lwjgl.glfw.GLFW;

public class Main {
    /** As Fabric Loader: runs the main entrypoints named in fabric.mod.json, then the client ones. */
    public static void loadMods() throws Exception {
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Only plain class names are read here; Fabric Loader also accepts Class::member
        // references and objects with an adapter.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** Arguments: the player as x,y,z,yaw,pitch, then each item frame as x,y,z,count. */
    public static void main(String[] args) throws Exception {
        loadMods();
        GLFW.glfwInit();
        long handle = GLFW.glfwCreateWindow(427, 240, "Minecraft", 0, 0);
        class_310 client = new class_310(new class_1041(handle));
        double[] p = parse(args[0]);
        client.field_1724 = new class_746(p[0], p[1], p[2], (float) p[3], (float) p[4]);
        client.field_1687 = new class_638();
        for (int i = 1; i < args.length; i++) {
            double[] f = parse(args[i]);
            client.field_1687.entities.add(new class_1533(f[0], f[1], f[2], new class_1799((int) f[3])));
        }
        // The game's own keys; I is the mod's, which it reads itself.
        GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
            if (action != GLFW.GLFW_PRESS) return;
            if (key == GLFW.GLFW_KEY_E) client.field_1755 = new class_437();
            if (key == GLFW.GLFW_KEY_ESCAPE) client.field_1755 = null;
            if (key == GLFW.GLFW_KEY_F1) client.field_1690.field_1842 = !client.field_1690.field_1842;
        });
        List<String> last = null;
        // One HUD render per tick, 50 ms apart. The game renders frames on their own schedule, so
        // its ticks and HUD renders need not alternate.
        while (!GLFW.glfwWindowShouldClose(handle)) {
            GLFW.glfwPollEvents();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            class_332 context = new class_332(427, 240);
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() { });
            if (!context.drawn.equals(last)) System.out.println("HUD: " + (last = context.drawn));
            Thread.sleep(50);
        }
        GLFW.glfwTerminate();
    }

    private static double[] parse(String arg) {
        return Arrays.stream(arg.split(",")).mapToDouble(Double::parseDouble).toArray();
    }
}
