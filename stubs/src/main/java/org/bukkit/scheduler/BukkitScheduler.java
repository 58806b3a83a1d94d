// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): runs tasks by server ticks; tasks due on the same tick run in the order they were made (their ids, from 1).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.<Task>comparingLong(t -> t.due).thenComparingInt(t -> t.id));
    private final List<Task> pending = new ArrayList<>();
    private final Map<Integer, Task> tasks = new HashMap<>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, Math.max(period, 1)); }

    private int add(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(delay, 0), period);
        tasks.put(task.id, task);
        pending.add(task);
        return task.id;
    }

    public void cancelTask(int id) { tasks.remove(id); }

    public void cancelTasks(Plugin plugin) { tasks.values().removeIf(t -> t.plugin == plugin); }

    /** One tick: tasks made during an earlier tick that are due now run; a task made now waits for the next tick. */
    public void heartbeat() {
        currentTick++;
        queue.addAll(pending);
        pending.clear();
        while (!queue.isEmpty() && queue.peek().due <= currentTick) {
            Task task = queue.poll();
            if (tasks.get(task.id) != task) continue;
            if (task.period > 0) {
                task.due = currentTick + task.period;
                queue.add(task);
            } else {
                tasks.remove(task.id);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Server.print("[WARNING] Task #" + task.id + " for " + task.plugin.getName() + " generated an exception: " + e);
            }
        }
    }
}
