// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Sync tasks run when the host lets ticks pass (tick); async tasks run on their own thread. */
public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		BukkitTask t;
		synchronized (this) {
			t = new BukkitTask(nextId++, plugin, task, -1, -1);
		}
		Thread thread = new Thread(task, "async-task-" + t.getTaskId());
		thread.setDaemon(true);
		thread.start();
		return t;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.owner == plugin);
	}

	/** Lets n ticks pass, running each sync task when its tick comes. */
	public void tick(long n) {
		for (long i = 0; i < n; i++) {
			List<BukkitTask> due = new ArrayList<>();
			synchronized (this) {
				currentTick++;
				for (BukkitTask t : tasks) {
					if (t.due <= currentTick) {
						due.add(t);
					}
				}
				due.sort(Comparator.comparingLong((BukkitTask t) -> t.due).thenComparingInt(t -> t.id));
			}
			for (BukkitTask t : due) {
				t.task.run();
				synchronized (this) {
					if (t.period > 0) {
						t.due = currentTick + t.period;
					} else {
						tasks.remove(t);
					}
				}
			}
		}
	}
}
