// Stand-in of PlaceholderAPI for SupperForge's build and console server; written from the plug-in's calls.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Fills the player placeholders it knows; others stay as they are. */
public final class PlaceholderAPI {
	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		if (player == null || text == null) {
			return text;
		}
		return text.replace("%player_name%", player.getName())
				.replace("%player_level%", String.valueOf(player.getLevel()))
				.replace("%player_health%", String.valueOf(player.getHealth()))
				.replace("%player_max_health%", String.valueOf(player.getMaxHealth()));
	}
}
