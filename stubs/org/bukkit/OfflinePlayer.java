// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();
}
