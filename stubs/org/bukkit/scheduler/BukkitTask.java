// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.scheduler;

public interface BukkitTask {
}
