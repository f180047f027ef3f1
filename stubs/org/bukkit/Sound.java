// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}
