// Stand-in for a server's inventories (stubs/, see README): a screen is its own view.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class StandInInventory implements PlayerInventory, InventoryView {

    /**
     * Every type stacks to 64 here, while Bukkit's addItem keeps to each material's own limit,
     * such as 16 or 1.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] items;
    private final String      title;

    StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override public String getTitle() { return title; }
    @Override public int    getSize()  { return items.length; }

    /** A stack used up to 0 is an empty slot. */
    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    @Override public void setItem(int index, ItemStack item) { items[index] = item; }

    /**
     * This is always slot 0 and gives null when empty, unlike Bukkit, which uses the selected
     * hotbar slot and gives air.
     */
    @Override public ItemStack getItemInMainHand() { return getItem(0); }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int amount = stacks[n].getAmount();
            // First pass: similar stacks; second pass: empty slots.
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && amount > 0; i++) {
                    ItemStack item = getItem(i);
                    if (pass == 0 ? !stacks[n].isSimilar(item) : item != null) continue;
                    if (item == null) {
                        item = stacks[n].clone();
                        item.setAmount(0);
                        items[i] = item;
                    }
                    int put = Math.min(amount, MAX_STACK - item.getAmount());
                    item.setAmount(item.getAmount() + put);
                    amount -= put;
                }
            }
            if (amount > 0) {
                ItemStack rest = stacks[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }
}
