// Stand-in for Minecraft's class_332 (DrawContext): records each text drawn, with its place, so a screen can be printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    public final List<String> fills = new ArrayList<>();

    public void text(int x, int y, String text) {
        lines.add(String.format("%3d,%3d %s", x, y, text));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(x1 + "," + y1 + "-" + x2 + "," + y2);
    }

    /**
     * Records the text at centerX itself; the game shifts it left by half its width.
     */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        text(centerX, y, text.getString());
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        text(x, y, text.getString());
    }

    public void method_51434(class_327 renderer, List<class_2561> tooltip, int x, int y) {
        text(x, y, "tooltip: " + String.join(" | ", tooltip.stream().map(class_2561::getString).toList()));
    }
}
