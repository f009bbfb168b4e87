// Stand-in of Bukkit's ChatColor for SupperForge's build and console server; the '&'-code
// translation.
package org.bukkit;

public enum ChatColor {
    ;

    public static final char COLOR_CHAR = '\u00A7';
    private static final String ALL_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    /**
     * Turns each altColorChar followed by a colour/format code (0-9, a-f, k-o, r, x; either case)
     * into COLOR_CHAR and the lower-case code. The hex form "&x&r&r&g&g&b&b" works pair by pair.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        if (textToTranslate == null) {
            throw new IllegalArgumentException("Cannot translate null text");
        }
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && ALL_CODES.indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}
