// Stand-in of Bukkit's ItemFlag for SupperForge's build and console server; the 1.16 flags.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_PLACED_ON,
    HIDE_POTION_EFFECTS, HIDE_DYE
}
