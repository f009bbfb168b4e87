// Stand-in host for SupperForge: part of the plain stand-in server in stubs/, not a Minecraft server.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/** The economy provider: a balance for each player, 0 at first. */
public class SimpleEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<>();

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	public void setBalance(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), amount);
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount >= 0 && has(player, amount)) {
			setBalance(player, getBalance(player) - amount);
		}
		return new EconomyResponse();
	}
}
