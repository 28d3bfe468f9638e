/*
 * Plain stand-in for Minecraft's screen (not the game): it keeps the buttons added to it so the
 * host can read and press them, and draws them.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client when the screen is set. */
    final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            button.render(context, field_22793);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_4185> T method_37063(T widget) {
        buttons.add(widget);
        return widget;
    }

    protected void method_41843() {
        buttons.clear();
        method_25426();
    }

    public List<class_4185> buttons() {
        return buttons;
    }
}
