// Stand-in for the Bukkit server and API: not part of the plug-in. Runs tasks on the ticks the server counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private record Task(int id, JavaPlugin plugin, Runnable runnable, long firstTick, long period) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, runnable, tick + delay, Math.max(1, period)));
		return lastId;
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** Advances one tick and runs the tasks that are due on it. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (tick >= task.firstTick && (tick - task.firstTick) % task.period == 0 && tasks.contains(task)) {
				task.runnable.run();
			}
		}
	}
}
