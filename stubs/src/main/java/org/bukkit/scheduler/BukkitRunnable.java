// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
		return task;
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
		return task;
	}

	public BukkitTask runTask(Plugin plugin) {
		task = Bukkit.getScheduler().runTask(plugin, this);
		return task;
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
		}
	}

	public int getTaskId() {
		return task == null ? -1 : task.getTaskId();
	}
}
