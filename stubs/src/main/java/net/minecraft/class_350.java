// Stand-in for Minecraft's class_350 (EntryListWidget) and class_351 (its Entry): rows of one height, drawn from the top, clicked by row.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private E focusedEntry;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, null);
        this.itemHeight = itemHeight;
    }

    public void method_25314(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        focusedEntry = null;
        for (int i = 0; i < entries.size(); i++) entries.get(i).method_46419(y + i * itemHeight);
    }

    public int method_25322() {
        return 220;
    }

    protected int method_65507() {
        return x + width / 2 + method_25322() / 2 + 6;
    }

    public abstract void method_47399(class_6382 builder);

    public class_364 method_25399() {
        return method_25336();
    }

    public E method_25336() {
        return focusedEntry;
    }

    private int visibleRows() {
        return Math.min(entries.size(), height / itemHeight);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rowLeft = x + width / 2 - method_25322() / 2;
        for (int i = 0; i < visibleRows(); i++) {
            int top = y + i * itemHeight;
            entries.get(i).method_46419(top);
            boolean hovered = mouseX >= rowLeft && mouseX < rowLeft + method_25322() && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).method_25343(context, mouseX, mouseY, hovered, delta);
        }
        // Rows past the height are only counted here, while the game lets the list scroll to them.
        if (visibleRows() < entries.size()) context.text(method_65507(), y, "scrollbar: " + (entries.size() - visibleRows()) + " more rows");
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Chooses the row by height alone; the game also needs the click to fall within the row's
        // width.
        int row = (int) Math.floor((click.y() - y) / itemHeight);
        if (row < 0 || row >= visibleRows() || !entries.get(row).method_25402(click, doubled)) return false;
        focusedEntry = entries.get(row);
        return true;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);

        public void method_46419(int y) {
        }
    }
}
