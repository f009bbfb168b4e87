// Stand-in of Bukkit's Color for SupperForge's build and console server; an RGB colour (for
// leather armour).
package org.bukkit;

/**
 * An RGB colour checked to 0-255; unlike Bukkit's Color, it lacks named constants such as WHITE
 * and setRed-style copies.
 */
public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        check("Red", red);
        check("Green", green);
        check("Blue", blue);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    private static void check(String what, int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException(what + " is not between 0-255: " + value);
        }
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int asRGB() {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB();
    }

    @Override
    public String toString() {
        return String.format("Color:[rgb0x%06X]", asRGB());
    }
}
