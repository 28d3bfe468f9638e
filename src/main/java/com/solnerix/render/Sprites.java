package com.solnerix.render;

/**
 * The sprite vocabulary as data – one file to re-draw the bars.
 */
public final class Sprites {

    /**
     * Holds constants only. Every sprite is built when the class first loads, so a ragged row
     * throws then rather than at draw time.
     */
    private Sprites() {}

    /** The heart. */
    public static final PixelSprite HEART = new PixelSprite(
        ".XXX.XXX.",
        "XHHFXFFFX",
        "XHFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        ".XFFFFFX.",
        "..XFFFX..",
        "...XFX...",
        "....X....");

    /**
     * The heart container – the same shape without highlight or vein cells.
     */
    public static final PixelSprite HEART_CONTAINER = new PixelSprite(
        ".XXX.XXX.",
        "XFFFXFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        ".XFFFFFX.",
        "..XFFFX..",
        "...XFX...",
        "....X....");

    /**
     * The heart in hardcore – veined, with spikes at the lower sides.
     */
    public static final PixelSprite HEART_HARDCORE = new PixelSprite(
        ".XXX.XXX.",
        "XHHFXFFFX",
        "XHFFVFFFX",
        "XFFVFVFFX",
        "XFVFFFVFX",
        ".XFFVFFX.",
        "X.XFVFX.X",
        ".X.XFX.X.",
        "....X....");

    /** The drumstick. */
    public static final PixelSprite HUNGER = new PixelSprite(
        "..XXX....",
        ".XHHFX...",
        "XHFFFFX..",
        "XHFFFFXX.",
        "XFFFFFHHX",
        "XFFFFVHHX",
        ".XFFVVXX.",
        "..XFVX...",
        "...XX....");

    // ── alternate meat ────────────────────────────────────────────────────────────────────────

    /** The apple, with a stem drawn in the vein channel. */
    public static final PixelSprite APPLE = new PixelSprite(
        "....V....",
        "..XXVXX..",
        ".XHHXFFX.",
        "XHHFFFFFX",
        "XHFFFFFFX",
        "XFFFFFFVX",
        "XFFFFFFVX",
        ".XFFFFFX.",
        "..XXXXX..");

    /** The loaf. */
    public static final PixelSprite BREAD = new PixelSprite(
        ".........",
        "..XXXXX..",
        ".XHHFFFX.",
        "XHFFVFFVX",
        "XFFVFFVFX",
        "XFVFFVFFX",
        "XFFFFFFVX",
        ".XXXXXXX.",
        ".........");

    // ── air ───────────────────────────────────────────────────────────────────────────────────

    /** One bubble: a highlight up top so it reads as a sphere and not a lozenge. */
    public static final PixelSprite BUBBLE = new PixelSprite(
        "..XXXXX..",
        ".XHHFFFX.",
        "XHHFFFFFX",
        "XHFFFFFFX",
        "XFFFFFFVX",
        "XFFFFFVVX",
        "XFFFFVVVX",
        ".XFFVVVX.",
        "..XXXXX..");

    /**
     * A bubble breaking: a broken outline ring.
     */
    public static final PixelSprite BUBBLE_POP = new PixelSprite(
        "..X.X.X..",
        ".X.....X.",
        "X.......X",
        ".........",
        "X.......X",
        ".........",
        "X.......X",
        ".X.....X.",
        "..X.X.X..");

    // ── armour ────────────────────────────────────────────────────────────────────────────────

    /** The armour icon. */
    public static final PixelSprite ARMOR = new PixelSprite(
        ".XXXXXXX.",
        "XHHFFFFFX",
        "XHFFFFFFX",
        "XHFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFVX",
        ".XFFFFVX.",
        "..XFFVX..",
        "...XXX...");

    /**
     * This has the same cell outline as ARMOR, but only outline and fill cells, so the highlight
     * and vein channels never affect it, as with HEART_CONTAINER.
     */
    public static final PixelSprite ARMOR_CONTAINER = new PixelSprite(
        ".XXXXXXX.",
        "XFFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        "XFFFFFFFX",
        ".XFFFFFX.",
        "..XFFFX..",
        "...XXX...");

    /**
     * The drain pip: a three by three plus.
     */
    public static final PixelSprite PIP = new PixelSprite(
        ".F.",
        "FFF",
        ".F.");
}
