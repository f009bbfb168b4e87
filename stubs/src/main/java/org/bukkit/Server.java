// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The host: online players, worlds, plug-ins, scheduler and services. */
public class Server {
	private final String bukkitVersion;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<World> worlds = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	public Server(String bukkitVersion, ConsoleCommandSender console) {
		this.bukkitVersion = bukkitVersion;
		this.console = console;
		worlds.add(new World("world"));
	}

	public String getBukkitVersion() {
		return bukkitVersion;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
	}

	public void addPlayer(Player p) {
		players.put(p.getName().toLowerCase(), p);
	}

	public void removePlayer(Player p) {
		players.remove(p.getName().toLowerCase());
	}

	public Player getPlayer(String name) {
		return name == null ? null : players.get(name.toLowerCase());
	}

	public Player getPlayer(UUID id) {
		for (Player p : players.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Registers a command under its name and aliases; a later one replaces an earlier. */
	public void registerCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
		for (String a : command.getAliases()) {
			commands.put(a.toLowerCase(), command);
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs a command line (without the slash); false when no such command exists. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split(" +", -1);
		PluginCommand c = getPluginCommand(parts[0]);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		c.execute(sender, parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
		return true;
	}

	/** Completions of the last word of a command line (a trailing space starts a new word). */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] parts = line.split(" +", -1);
		PluginCommand c = getPluginCommand(parts[0]);
		if (c == null || parts.length < 2) {
			return new ArrayList<>();
		}
		return c.tabComplete(sender, parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
	}
}
