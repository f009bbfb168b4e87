// Stand-in of Bukkit's Sound for SupperForge's build and console server; the sounds the plug-in
// plays and a few common vanilla ones.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE, BLOCK_ANVIL_LAND, BLOCK_NOTE_BLOCK_PLING, ENTITY_ITEM_BREAK,
    ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_NO, UI_BUTTON_CLICK
}
