// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
	final int id;
	final Plugin owner;
	final Runnable task;
	long due;
	final long period;

	BukkitTask(int id, Plugin owner, Runnable task, long due, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}
}
