/*
 * Builds the inventory screens for managing banknotes: a main editor that lists definitions, a
 * grid of online players showing their economy balances, a detail screen for one banknote and a
 * creation screen. Each open method makes a fresh Inventory, fills slots with items from
 * buildButton or the manager's buildItem, and opens it for the player; no click handling happens
 * here. The two title constants are public so code outside the class can compare against them,
 * while the detail and create titles are built when those screens open. Definitions come from the
 * BanknotManager fetched at construction, and balances come from the plugin's Vault Economy.
 */
package com.renrolix.banknotes.gui;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.managers.BanknotManager;
import com.renrolix.banknotes.util.BanknotData;
import com.renrolix.banknotes.util.ChatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class EditorGUI {

    /**
     * Colored once when the class loads, so any comparison must use these translated strings
     * rather than the raw ampersand form.
     */
    public static final String EDITOR_TITLE  = ChatUtil.color("&8\u2699 &6&lHEXAGES &e&lBANKNOTE &8\u2699");
    public static final String PLAYERS_TITLE = ChatUtil.color("&8\ud83d\udc65 &6Player Balances &8- &eHEXAGES");

    private final RenrolixBanknotes plugin;
    private final BanknotManager manager;

    public EditorGUI(RenrolixBanknotes plugin) {
        this.plugin  = plugin;
        this.manager = plugin.getBanknotManager();
    }

    // Main editor (banknote list)

    public void openEditor(Player player) {
        // Six rows make 54 slots: row 0 is the header, slots 9–44 hold banknotes, and row 5 holds
        // the buttons.
        int rows = 6;
        Inventory inv = Bukkit.createInventory(null, rows * 9, EDITOR_TITLE);

        // Header
        fillRow(inv, 0, glassPane("&8\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac", Material.BLACK_STAINED_GLASS_PANE));

        // Banknote list (slots 9-44)
        int slot = 9;
        for (BanknotData data : manager.getAll()) {
            // Only 36 banknotes fit in slots 9–44; any beyond that from getAll are not shown.
            if (slot >= 45) break;
            inv.setItem(slot++, buildBanknotDisplayItem(data));
        }

        // Bottom row
        inv.setItem(49, buildButton(Material.LIME_STAINED_GLASS_PANE,
            "&a&l+ Create New Banknote",
            Arrays.asList("&7Click to create a new banknote.")));
        // fillRow only fills empty slots, so buttons placed before the footer fill keep their
        // slots and the panes go around them.
        inv.setItem(51, buildButton(Material.PLAYER_HEAD,
            "&e&l\ud83d\udc65 Player Balances",
            Arrays.asList("&7View balances of all", "&7online players.")));
        inv.setItem(53, buildButton(Material.BARRIER, "&c&lClose",
            Arrays.asList("&7Close the editor.")));

        // Footer
        fillRow(inv, 5, glassPane("&8\u25ac", Material.BLACK_STAINED_GLASS_PANE));
        inv.setItem(49, buildButton(Material.LIME_STAINED_GLASS_PANE,
            "&a&l+ Create New Banknote",
            Arrays.asList("&7Click to create a new banknote.")));
        inv.setItem(51, buildButton(Material.PLAYER_HEAD,
            "&e&l\ud83d\udc65 Player Balances",
            Arrays.asList("&7View balances of all", "&7online players.")));
        inv.setItem(53, buildButton(Material.BARRIER, "&c&lClose",
            Arrays.asList("&7Close the editor.")));

        // Header slogan
        inv.setItem(4, buildButton(Material.GOLD_BLOCK, "&6&l\u2726 HEXAGES GAMES \u2726",
            Arrays.asList("&eBanknote Editor", "&7Version 2.0.0")));

        // Slot 4 now holds the gold block, which replaced the pane put there by the header fill.
        player.openInventory(inv);
    }

    // Player balances

    public void openPlayersGUI(Player viewer) {
        List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Rows are rounded up to hold every player. For example, 10 players give ceil(10/9)=2 rows
        // (18 slots) and 27 with the footer; 0 players give 9, then 18; 50 players give 54+9,
        // capped at 54.
        int size = Math.max(9, (int) (Math.ceil(online.size() / 9.0) * 9));
        size = Math.min(size + 9, 54); // footer row

        Inventory inv = Bukkit.createInventory(null, size, PLAYERS_TITLE);
        // The plugin's economy must be set before this screen opens, since getBalance is called on
        // it without a null check.
        Economy eco = plugin.getEconomy();

        int slot = 0;
        for (Player p : online) {
            // This stops at the inventory size, so once there are more players than slots the
            // remaining players get no head.
            if (slot >= size) break;
            double balance = eco.getBalance(p);

            ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            // If the meta is null, the head is still placed, just without name or lore.
            if (meta != null) {
                meta.setOwningPlayer(p);
                meta.setDisplayName(ChatUtil.color("&e&l" + p.getName()));
                List<String> lore = new ArrayList<>();
                lore.add(ChatUtil.color("&7Balance: &a$" + String.format("%.2f", balance)));
                // Shows only the first 8 characters of the UUID string to keep the lore line
                // short.
                lore.add(ChatUtil.color("&8UUID: " + p.getUniqueId().toString().substring(0, 8) + "..."));
                lore.add("");
                lore.add(ChatUtil.color("&7Left click: &eGive money"));
                meta.setLore(lore);
                skull.setItemMeta(meta);
            }
            inv.setItem(slot++, skull);
        }

        // Back button
        ItemStack back = buildButton(Material.ARROW, "&c&l\u2190 Back", Arrays.asList("&7Return to editor."));
        // The back button goes in the very last slot of whatever size was chosen.
        inv.setItem(size - 1, back);

        viewer.openInventory(inv);
    }

    // Banknote detail GUI

    public void openBanknotDetail(Player player, BanknotData data) {
        // Three rows. The banknote name is stripped of codes so its own colors don't mix with the
        // title's prefix colors.
        Inventory inv = Bukkit.createInventory(null, 27,
            ChatUtil.color("&8\u2699 &e" + ChatUtil.strip(data.getName())));

        // Banknote display
        inv.setItem(13, manager.buildItem(data));

        // Action buttons
        inv.setItem(10, buildButton(Material.EMERALD,
            "&a&l\u25b6 Give Banknote",
            Arrays.asList("&7Give 1 to yourself.", "&8ID: &7" + data.getId())));
        inv.setItem(12, buildButton(Material.RED_STAINED_GLASS_PANE,
            "&c&l\u2717 Delete",
            Arrays.asList("&cDelete this banknote.", "&8ID: &7" + data.getId())));
        // The dye and label show the current state, green when enabled and gray when disabled; the
        // amount is truncated to an int.
        inv.setItem(14, buildButton(data.isEnabled() ? Material.GREEN_DYE : Material.GRAY_DYE,
            data.isEnabled() ? "&a&l\u2714 Enabled" : "&7&l\u2718 Disabled",
            Arrays.asList("&7Click: toggle on/off.", "&8Amount: &e$" + (int) data.getAmount())));
        inv.setItem(18, buildButton(Material.ARROW, "&c\u2190 Back",
            Arrays.asList("&7Return to editor.")));
        // Slogan
        inv.setItem(4, buildButton(Material.GOLD_BLOCK, "&6&l\u2726 HEXAGES GAMES \u2726",
            Arrays.asList("&eBanknote Editor")));

        player.openInventory(inv);
    }

    // Create banknote GUI

    public void openCreateGUI(Player player) {
        // This screen only lays out buttons; the lore tells the player to type name and amount in
        // chat.
        Inventory inv = Bukkit.createInventory(null, 27,
            ChatUtil.color("&a&l+ &6New Banknote &8- &eRENROLIX"));

        inv.setItem(4, buildButton(Material.GOLD_BLOCK, "&6&l\u2726 HEXAGES GAMES \u2726",
            Arrays.asList("&eCreate New Banknote")));
        inv.setItem(10, buildButton(Material.NAME_TAG, "&e&lSet Name",
            Arrays.asList("&7Set the display name of the banknote.", "&8Type in chat to enter.")));
        inv.setItem(12, buildButton(Material.GOLD_NUGGET, "&6&lSet Amount",
            Arrays.asList("&7Set the monetary value of the banknote.", "&8Type in chat to enter.")));
        inv.setItem(14, buildButton(Material.PAPER, "&f&lCreate",
            Arrays.asList("&aCreate the new banknote.", "&7You must set name and amount first.")));
        inv.setItem(18, buildButton(Material.ARROW, "&c\u2190 Back",
            Arrays.asList("&7Return to editor.")));

        player.openInventory(inv);
    }

    // Helpers

    private ItemStack buildBanknotDisplayItem(BanknotData data) {
        // Starts from the manager's real item so the display matches what players receive, then
        // appends editor-only lines to a copy of its lore.
        ItemStack item = manager.buildItem(data);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // The hasLore check is needed because getLore gives null when no lore is set.
            List<String> lore = meta.hasLore()
                ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
            lore.add("");
            lore.add(ChatUtil.color("&8ID: &7" + data.getId()));
            lore.add(ChatUtil.color("&8Amount: &a$" + (int) data.getAmount()));
            lore.add(ChatUtil.color(data.isEnabled() ? "&a\u2714 Enabled" : "&7\u2718 Disabled"));
            lore.add("");
            lore.add(ChatUtil.color("&eClick &7\u2192 Details"));
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Colors the name and every lore line; a null meta leaves a plain, unnamed item.
     */
    private ItemStack buildButton(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatUtil.color(name));
            List<String> colored = new ArrayList<>();
            for (String l : lore) colored.add(ChatUtil.color(l));
            meta.setLore(colored);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack glassPane(String name, Material mat) {
        // An empty lore list, so the pane shows only its name.
        return buildButton(mat, name, new ArrayList<>());
    }

    /**
     * Row r covers slots r*9 to r*9+8, so row 5 is 45–53. Occupied slots are skipped, so place the
     * items you want to keep before calling this.
     */
    private void fillRow(Inventory inv, int row, ItemStack item) {
        for (int i = row * 9; i < row * 9 + 9; i++)
            if (inv.getItem(i) == null) inv.setItem(i, item);
    }
}
