package org.zenderio.SupperForge.Hooker;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.zenderio.SupperForge.Utils.Utils;

public class Vault_hooker implements Hooker{

	/**
	 * Both stay null when Vault or an Economy provider is missing, and every money or permission
	 * helper below then throws a NullPointerException.
	 */
	private static Economy econ;
	private static Permission perms;
	
	@Override
	public void hook() {
		// Startup goes on without Vault. Permission is only taken once the economy is found.
		if(!setupEconomy()){
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&6&l[SupperForge] &cCould not find &eVault! &cThis plugin is important. Without this may cause some issue"));
			return;
		}
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&6&l[SupperForge] &eVault hooked"));
		RegisteredServiceProvider<Permission> rsp = Bukkit.getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
	}
	
	private boolean setupEconomy() {
		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	
	public static double getMoney(Player p) {
		return econ.getBalance(p);
	}
	public static boolean hasMoney(Player p, double amount) {
		return econ.has(p, amount);
	}
	public static void subtractMoney(Player p, double amount) {
		econ.withdrawPlayer(p, amount);
	}
	/**
	 * The null world makes the check, grant and removal global rather than per world.
	 */
	public static boolean hasPermission(Player p, String perm) {
		return perms.playerHas(null, p, perm);
	}
	public static void addPermission(Player p, String perm) {
		perms.playerAdd(null, p, perm);
	}
	public static void removePermission(Player p, String perm) {
		perms.playerRemove(null, p, perm);
	}
}
