// Stand-in for Bukkit's scheduler: runs delayed tasks on the server's thread as it ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private record Task(Runnable task, long due) {
  }

  private final List<Task> tasks = new ArrayList<>();
  private long tick;

  /**
   * Returns no task id, unlike Bukkit's int.
   */
  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
    tasks.add(new Task(task, tick + delay));
  }

  /** Ticks until no task waits. */
  public void runPending() {
    while (!tasks.isEmpty()) {
      tick++;
      for (Task task : List.copyOf(tasks)) {
        if (task.due() <= tick) {
          tasks.remove(task);
          task.task().run();
        }
      }
    }
  }
}
