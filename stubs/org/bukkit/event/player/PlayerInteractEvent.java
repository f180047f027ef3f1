// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {

    private final Player    player;
    private final Action    action;
    private final ItemStack item;
    private boolean         cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        this.player = player;
        this.action = action;
        this.item   = item;
    }

    public Player    getPlayer()   { return player; }
    public Action    getAction()   { return action; }
    public ItemStack getItem()     { return item; }

    /**
     * Stores a flag with no getter, unlike Bukkit, whose isCancelled reports it.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
