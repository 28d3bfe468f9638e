/*
 * Builds a settings screen whose buttons each toggle or step one field of the config object
 * returned by ConfigManager.get(), in two side-by-side columns with two footer buttons below them.
 * Every button goes through addCycle, which runs the change, saves the config at once and rewrites
 * its own label from a supplier, so the label always follows the field. Enum fields advance
 * through next(), and booleans are shown through onOff(). Closing saves once more and hands
 * control back to the parent screen.
 */
package com.solnerix.screen;

import com.solnerix.config.ConfigManager;
import com.solnerix.config.HudConfig;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Deliberately simple: cycle buttons for the choices, and a note pointing at the file for the
 * continuous knobs.
 *
 * <p>Every change is saved on the spot rather than on close.
 */
public class ConfigScreen extends class_437 {

    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Each row advances by BUTTON_HEIGHT + GAP, a step of 24 pixels.
     */
    private static final int GAP = 4;

    private final class_437 parent;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Ugly Status Bars"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        final HudConfig cfg = ConfigManager.get();

        // Two columns of buttons, centred on the screen.
        final int colGap = 10;
        final int totalWidth = (BUTTON_WIDTH * 2) + colGap;
        // With totalWidth 310, a 400-wide screen gives leftX 45 and rightX 205; screens narrower
        // than 310 push leftX below zero.
        final int leftX = (field_22789 - totalWidth) / 2;
        final int rightX = leftX + BUTTON_WIDTH + colGap;

        // Starting at 44 leaves space above the buttons for the title drawn at y 18 in
        // method_25394.
        int y = 44;

        addCycle(leftX, y, "Mod", () -> onOff(cfg.enabled), () -> cfg.enabled = !cfg.enabled);
        y += BUTTON_HEIGHT + GAP;
        // Steps 1, 2, 3, 4 and back to 1; any value of 4 or more wraps to 1, and values below 1
        // just go up by one.
        addCycle(leftX, y, "Scale", () -> cfg.scale + "x", () -> cfg.scale = cfg.scale >= 4 ? 1 : cfg.scale + 1);
        y += BUTTON_HEIGHT + GAP;
        addCycle(leftX, y, "Hearts", () -> cfg.health.style.name(), () -> cfg.health.style = next(cfg.health.style));
        y += BUTTON_HEIGHT + GAP;
        addCycle(leftX, y, "Hunger", () -> cfg.hunger.style.name(), () -> cfg.hunger.style = next(cfg.hunger.style));
        y += BUTTON_HEIGHT + GAP;
        addCycle(leftX, y, "Air", () -> cfg.air.style.name(), () -> cfg.air.style = next(cfg.air.style));
        y += BUTTON_HEIGHT + GAP;
        addCycle(leftX, y, "Food icon", () -> cfg.hunger.icon.name(), () -> cfg.hunger.icon = next(cfg.hunger.icon));
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            leftX,
            y,
            "Absorption",
            () -> cfg.health.absorptionIcon.name(),
            () -> cfg.health.absorptionIcon = next(cfg.health.absorptionIcon));

        // Right column.
        y = 44;
        // The right column restarts at the same y, so its rows line up with the left column's.
        addCycle(
            rightX, y, "Hardcore", () -> cfg.hardcore.mode.name(), () -> cfg.hardcore.mode = next(cfg.hardcore.mode));
        y += BUTTON_HEIGHT + GAP;
        addCycle(rightX, y, "Armour bar", () -> onOff(cfg.armor.show), () -> cfg.armor.show = !cfg.armor.show);
        y += BUTTON_HEIGHT + GAP;
        addCycle(rightX, y, "Vignette", () -> onOff(cfg.vignette.show), () -> cfg.vignette.show = !cfg.vignette.show);
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            rightX,
            y,
            "Damage numbers",
            () -> onOff(cfg.damageNumbers.show),
            () -> cfg.damageNumbers.show = !cfg.damageNumbers.show);
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            rightX,
            y,
            "Number anchor",
            () -> cfg.damageNumbers.anchor.name(),
            () -> cfg.damageNumbers.anchor = next(cfg.damageNumbers.anchor));
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            rightX,
            y,
            "Saturation pips",
            () -> onOff(cfg.hunger.showSaturationPips),
            () -> cfg.hunger.showSaturationPips = !cfg.hunger.showSaturationPips);
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            rightX,
            y,
            "Heartbeat",
            () -> onOff(cfg.health.heartbeat),
            () -> cfg.health.heartbeat = !cfg.health.heartbeat);
        y += BUTTON_HEIGHT + GAP;
        addCycle(
            rightX, y, "XP bar", () -> onOff(cfg.experience.show), () -> cfg.experience.show = !cfg.experience.show);

        // Footer.
        int footerY = 44 + (BUTTON_HEIGHT + GAP) * 8 + 12;
        // footerY is 44 + 24 * 8 + 12 = 248, which sits 16 pixels below the bottom of the eighth
        // right-hand button at 232. Button labels were built from the config as it stood at setup,
        // so after loading, the handler calls method_41843 before the screen is used again.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reload from file"), b -> {
                    ConfigManager.load();
                    method_41843();
                })
                .method_46434(leftX, footerY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save and close"), b -> {
                    ConfigManager.save();
                    method_25419();
                })
                .method_46434(rightX, footerY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
    }

    private void addCycle(int x, int y, String label, Supplier<String> value, Runnable onClick) {
        // The label is read once here and afterwards only when this button is clicked. The click
        // order matters: change first, then save, then relabel, so the saved file and the new
        // label both show the new value.
        method_37063(class_4185.method_46430(class_2561.method_43470(label + ": " + value.get()), b -> {
                    onClick.run();
                    ConfigManager.save();
                    b.method_25355(class_2561.method_43470(label + ": " + value.get()));
                })
                .method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
    }

    private static <E extends Enum<E>> E next(E current) {
        // Works for any enum through its declaring class, so adding a constant needs no change
        // here.
        var values = current.getDeclaringClass().getEnumConstants();
        // Wraps to the first constant after the last one. With three constants, ordinal 2 gives (2
        // + 1) % 3 = 0.
        return values[(current.ordinal() + 1) % values.length];
    }

    private static String onOff(boolean v) {
        return v ? "on" : "off";
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The superclass draws first, so the title and note text are painted over whatever it
        // draws.
        super.method_25394(g, mouseX, mouseY, delta);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 18, 0xFFFFFF);
        g.method_27534(
            field_22793,
            class_2561.method_43470("Colours and fine tuning live in config/solnerix.json"),
            field_22789 / 2,
            field_22790 - 26,
            0xA0A0A0);
    }

    @Override
    public void method_25419() {
        // Saving here keeps the file current even if the screen is closed without the footer
        // button. When field_22787 is null, the save still happens but no screen change is made.
        ConfigManager.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
