// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Unlike Bukkit's ItemStack, this stub does not override equals, so two stacks compare by
 * identity, not by type, amount and meta.
 */
public class ItemStack implements Cloneable {

    private final Material type;
    private int            amount;
    private Meta           meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type   = type;
        this.amount = amount;
    }

    public Material getType()   { return type; }
    public int      getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** A copy: changes show only after setItemMeta. */
    public ItemMeta getItemMeta() { return meta.copy(); }

    /**
     * Bukkit clears the meta when given null; this stub throws on null or on any meta it did not
     * make itself.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = ((Meta) meta).copy();
        return true;
    }

    /** Same type and meta, whatever the amount: such stacks merge. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.copy();
        return copy;
    }

    /** The meta of every item; heads use it as SkullMeta. */
    private static final class Meta implements SkullMeta {

        /**
         * Every stack here gets this skull meta, air included, while Bukkit gives SkullMeta only
         * to player heads.
         */
        private String        name;
        private List<String>  lore;
        private OfflinePlayer owner;

        Meta copy() {
            Meta copy = new Meta();
            copy.name  = name;
            copy.lore  = lore == null ? null : new ArrayList<>(lore);
            copy.owner = owner;
            return copy;
        }

        public boolean      hasDisplayName() { return name != null; }
        public String       getDisplayName() { return name; }
        public boolean      hasLore()        { return lore != null && !lore.isEmpty(); }
        public List<String> getLore()        { return lore == null ? null : new ArrayList<>(lore); }

        public void setDisplayName(String name) { this.name = name; }
        public void setLore(List<String> lore)  { this.lore = lore == null ? null : new ArrayList<>(lore); }

        public boolean setOwningPlayer(OfflinePlayer owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Meta m && Objects.equals(name, m.name) && Objects.equals(lore, m.lore)
                && Objects.equals(owner, m.owner);
        }

        @Override
        public int hashCode() { return Objects.hash(name, lore); }
    }
}
