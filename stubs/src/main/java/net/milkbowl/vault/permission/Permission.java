// Stand-in of the Vault API for SupperForge's build and console server; written from the plug-in's calls.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** Permissions a provider grants; world may be null for all worlds. */
public abstract class Permission {
	public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

	public abstract boolean playerAdd(String world, OfflinePlayer player, String permission);

	public abstract boolean playerRemove(String world, OfflinePlayer player, String permission);

	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}

	public boolean playerHas(Player player, String permission) {
		return playerHas(null, player, permission);
	}

	public boolean playerAdd(Player player, String permission) {
		return playerAdd(null, player, permission);
	}

	public boolean playerRemove(Player player, String permission) {
		return playerRemove(null, player, permission);
	}
}
