// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final HumanEntity   whoClicked;
    private final InventoryView view;
    private final int           rawSlot;
    private final ItemStack     current;
    private boolean             cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, InventoryView view, int rawSlot, ItemStack current) {
        this.whoClicked = whoClicked;
        this.view       = view;
        this.rawSlot    = rawSlot;
        this.current    = current;
    }

    public HumanEntity   getWhoClicked()  { return whoClicked; }
    public InventoryView getView()        { return view; }
    public int           getRawSlot()     { return rawSlot; }
    public ItemStack     getCurrentItem() { return current; }

    /**
     * Only stores a flag with no getter here, unlike Bukkit, where a cancelled click moves no
     * items.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
