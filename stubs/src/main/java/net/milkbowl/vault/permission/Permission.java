// Stand-in of the Vault API for SupperForge's build and console server; written from the plug-in's calls.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;

/** Permissions a provider grants; world may be null for all worlds. */
public abstract class Permission {
	public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

	public abstract boolean playerAdd(String world, OfflinePlayer player, String permission);

	public abstract boolean playerRemove(String world, OfflinePlayer player, String permission);
}
