// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Fills similar stacks first, then empty slots; returns what did not fit. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();
}
