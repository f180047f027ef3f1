/*
 * Acts only on right-clicks whose held item the banknote manager maps to a note. It cancels the
 * event, then either refuses a disabled note or deposits the amount, shrinks the stack, and plays
 * the note's sound and title.
 */
package com.renrolix.banknotes.listeners;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.util.BanknotData;
import com.renrolix.banknotes.util.ChatUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Cashes a banknote on a right-click: its amount goes to the player's Vault balance and one note
 * of the stack is used up.
 */
public class RedeemListener implements Listener {

    private final RenrolixBanknotes plugin;

    public RedeemListener(RenrolixBanknotes plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Action action = event.getAction();
        // Left-clicks and any other action pass through untouched.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack   item = event.getItem();
        BanknotData data = plugin.getBanknotManager().fromItem(item);
        // A null result means the item maps to no note, and the event goes on unchanged.
        if (data == null) return;

        // Cancelled before the enabled check, so even a refused note does not act as a normal item
        // use.
        event.setCancelled(true);
        Player p = event.getPlayer();
        if (!data.isEnabled()) {
            p.sendMessage(ChatUtil.prefix("&cThis banknote is disabled."));
            return;
        }
        plugin.getEconomy().depositPlayer(p, data.getAmount());
        // A stack of 2 becomes 1; at 1 the amount drops to 0 and the test then finds the slot
        // empty.
        item.setAmount(item.getAmount() - 1);
        p.playSound(p.getLocation(), data.getSound(), 1.0f, data.getPitch());
        // The three numbers are the fade-in, stay and fade-out of the title, in ticks.
        p.sendTitle(ChatUtil.color(data.getTitle()), ChatUtil.color(data.getSubtitle()), 10, 70, 20);
    }
}
