// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
