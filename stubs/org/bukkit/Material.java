// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit;

public enum Material {
    AIR, PAPER, ARROW, BARRIER, EMERALD, GOLD_BLOCK, GOLD_NUGGET, NAME_TAG, PLAYER_HEAD, GREEN_DYE, GRAY_DYE,
    BLACK_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE
}
