// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** A command declared in plugin.yml; runs its executor and completer. */
public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, List<String> aliases) {
		super(name, aliases);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null) {
			sender.sendMessage("Unknown command. No executor for /" + label);
			return false;
		}
		return executor.onCommand(sender, this, label, args);
	}

	/** The completer's list, or the online player names when there is no completer. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		TabCompleter c = completer != null ? completer : (executor instanceof TabCompleter ? (TabCompleter) executor : null);
		List<String> out = c == null ? null : c.onTabComplete(sender, this, alias, args);
		if (out == null) {
			out = new ArrayList<>();
			for (org.bukkit.entity.Player p : org.bukkit.Bukkit.getOnlinePlayers()) {
				if (p.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
					out.add(p.getName());
				}
			}
		}
		return out;
	}
}
