// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class HandlerList {
	private HandlerList() {
	}

	public static void unregisterAll(Plugin plugin) {
		Bukkit.getPluginManager().unregisterAll(plugin);
	}
}
