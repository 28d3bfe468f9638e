/*
 * Plain stand-in for Minecraft's text (not the game): a literal string; formatting is not kept.
 */
package net.minecraft;

public final class class_2561 {

    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    public String getString() {
        return string;
    }
}
