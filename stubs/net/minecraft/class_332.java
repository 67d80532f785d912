// Stand-in for Minecraft's DrawContext (class_332), the renderer: it draws nothing and writes each text
// and texture it is asked to draw, in order, one line each. A texture that neither the texture manager
// nor the resources (assets/<namespace>/<path>) hold is written as missing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * Records nothing, unlike Minecraft's DrawContext, which fills the rectangle with the color.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        lines.add("text " + text);
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        texture(texture);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        texture(texture);
    }

    private void texture(class_2960 id) {
        boolean held = client.method_1531().method_4619(id) != null
                || class_332.class.getResource("/assets/" + id.method_12836() + "/" + id.method_12832()) != null;
        lines.add("texture " + id + (held ? "" : " (missing)"));
    }
}
