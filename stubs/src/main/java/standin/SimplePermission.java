// Stand-in host for SupperForge: part of the plain stand-in server in stubs/, not a Minecraft server.
package standin;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** The permission provider: grants and revokes on the online player, which hasPermission then answers. */
public class SimplePermission extends Permission {
	private static Player online(OfflinePlayer player) {
		return Bukkit.getPlayer(player.getUniqueId());
	}

	@Override
	public boolean playerHas(String world, OfflinePlayer player, String permission) {
		Player p = online(player);
		return p != null && p.hasPermission(permission);
	}

	@Override
	public boolean playerAdd(String world, OfflinePlayer player, String permission) {
		Player p = online(player);
		if (p != null) {
			p.addPermission(permission);
		}
		return p != null;
	}

	@Override
	public boolean playerRemove(String world, OfflinePlayer player, String permission) {
		Player p = online(player);
		if (p != null) {
			p.removePermission(permission);
		}
		return p != null;
	}
}
