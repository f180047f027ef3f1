/*
 * Handles clicks in four plugin menus, told apart by inventory title: the banknote editor list,
 * the players overview, a single banknote's detail view and the new-banknote form. Every click in
 * these menus is cancelled so no item can be taken out. Three per-player maps carry state between
 * menus and ChatListener: the banknote ID open in the detail view, the draft name and amount of a
 * banknote being created, and which draft field the next chat message fills. Creation runs editor
 * slot 49, then form slots 10 and 12 hand over to chat, then form slot 14 builds a BanknotData and
 * saves it through BanknotManager.
 */
package com.renrolix.banknotes.listeners;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.gui.EditorGUI;
import com.renrolix.banknotes.managers.BanknotManager;
import com.renrolix.banknotes.util.BanknotData;
import com.renrolix.banknotes.util.ChatUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIListener implements Listener {

    private final RenrolixBanknotes plugin;
    private final BanknotManager   manager;
    private final EditorGUI        editorGUI;

    /**
     * Set when a list entry opens the detail view; detail-view clicks read it to know which
     * banknote they act on.
     */
    private final Map<UUID, String>   viewingDetail    = new ConcurrentHashMap<>();
    /**
     * Index 0 is the display name and index 1 the amount as text; an empty string means the field
     * is not set yet.
     */
    public  final Map<UUID, String[]> creatingBanknot  = new ConcurrentHashMap<>();
    /**
     * Holds "name" or "amount"; ChatListener reads and removes the entry when the player next
     * chats.
     */
    public  final Map<UUID, String>   awaitingChat     = new ConcurrentHashMap<>();

    public GUIListener(RenrolixBanknotes plugin, EditorGUI editorGUI) {
        this.plugin    = plugin;
        this.manager   = plugin.getBanknotManager();
        this.editorGUI = editorGUI;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks by non-player entities are ignored; the pattern also binds the player for the
        // rest of the method.
        if (!(event.getWhoClicked() instanceof Player p)) return;
        String title = event.getView().getTitle();

        if (title.equals(EditorGUI.EDITOR_TITLE)) {
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null || clicked.getType() == Material.AIR) return;
            int slot = event.getRawSlot();

            // Create new banknote
            if (slot == 49 && clicked.getType() == Material.LIME_STAINED_GLASS_PANE) {
                // Starts an empty draft, replacing any unfinished one.
                creatingBanknot.put(p.getUniqueId(), new String[]{"", ""});
                p.closeInventory();
                editorGUI.openCreateGUI(p);
                return;
            }

            // Players overview
            if (slot == 51 && clicked.getType() == Material.PLAYER_HEAD) {
                editorGUI.openPlayersGUI(p);
                return;
            }

            // Close
            if (slot == 53 && clicked.getType() == Material.BARRIER) {
                p.closeInventory();
                return;
            }

            // Banknote list area
            if (slot >= 9 && slot <= 44) {
                BanknotData found = findBanknotByDisplayItem(clicked);
                if (found != null) {
                    viewingDetail.put(p.getUniqueId(), found.getId());
                    editorGUI.openBanknotDetail(p, found);
                }
            }

        } else if (title.equals(EditorGUI.PLAYERS_TITLE)) {
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null) return;
            if (clicked.getType() == Material.ARROW) {
                editorGUI.openEditor(p);
            }

        } else if (title.startsWith(ChatUtil.color("&8⚙ &e"))) {
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null) return;
            int    slot = event.getRawSlot();
            String id   = viewingDetail.get(p.getUniqueId());
            // If no ID was recorded, or the banknote was deleted meanwhile, the click does
            // nothing.
            if (id == null) return;
            BanknotData data = manager.get(id);
            if (data == null) return;

            if (slot == 10 && clicked.getType() == Material.EMERALD) {
                // addItem returns the items that did not fit, so an empty result means the
                // banknote was fully given.
                if (p.getInventory().addItem(manager.buildItem(data)).isEmpty())
                    p.sendMessage(ChatUtil.prefix("&a✅ &e$" + (int) data.getAmount() + " &abandknote added to your inventory."));
                else p.sendMessage(ChatUtil.prefix("&cYour inventory is full!"));
                p.closeInventory();

            } else if (slot == 12 && clicked.getType() == Material.RED_STAINED_GLASS_PANE) {
                manager.deleteBanknote(id);
                p.sendMessage(ChatUtil.prefix("&c✗ Banknote deleted: &7" + id));
                editorGUI.openEditor(p);

            } else if (slot == 14) {
                data.setEnabled(!data.isEnabled());
                // Saving writes the toggled flag to the file and cache before the detail view is
                // reopened to show it.
                manager.saveBanknote(data);
                p.sendMessage(ChatUtil.prefix("&7Banknote " + (data.isEnabled() ? "&aenabled" : "&cdisabled") + " &7successfully."));
                editorGUI.openBanknotDetail(p, data);

            } else if (slot == 18 && clicked.getType() == Material.ARROW) {
                editorGUI.openEditor(p);
            }

        } else if (title.equals(ChatUtil.color("&a&l+ &6New Banknote &8- &eRENROLIX"))) {
            event.setCancelled(true);
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null) return;
            int slot = event.getRawSlot();

            if (slot == 10) {
                // The inventory is closed so the player can type; ChatListener reopens the form
                // after the answer.
                awaitingChat.put(p.getUniqueId(), "name");
                p.closeInventory();
                p.sendMessage(ChatUtil.prefix("&eType the display name of the banknote in chat: &7(cancel: &ccancel&7)"));

            } else if (slot == 12) {
                awaitingChat.put(p.getUniqueId(), "amount");
                p.closeInventory();
                p.sendMessage(ChatUtil.prefix("&eType the amount of the banknote in chat: &7(e.g. &a500&7)"));

            } else if (slot == 14) {
                String[] data = creatingBanknot.get(p.getUniqueId());
                // Both fields must be set; a missing draft, such as after a back click, counts as
                // unset.
                if (data == null || data[0].isEmpty() || data[1].isEmpty()) {
                    p.sendMessage(ChatUtil.prefix("&cSet the name and amount first!"));
                    return;
                }
                double amount;
                try {
                    // ChatListener stores the amount with String.valueOf(double), which parses
                    // back; the catch covers any other text in the draft.
                    amount = Double.parseDouble(data[1]);
                } catch (NumberFormatException e) {
                    p.sendMessage(ChatUtil.prefix("&cInvalid amount!"));
                    return;
                }
                // The suffix counts up from the clock's milliseconds until the ID is free, so no
                // banknote is overwritten.
                String idPrefix = "banknote_" + (int) amount + "_";
                // Example: amount 500 and a clock ending in 437 gives "banknote_500_437"; if that
                // ID exists, "banknote_500_438" is tried next.
                long   suffix   = System.currentTimeMillis() % 1000;
                while (manager.get(idPrefix + suffix) != null) suffix++;
                String newId = idPrefix + suffix;
                // New banknotes are always enabled and use the experience-orb sound at pitch 1.0,
                // with lore, title and subtitle built from the amount.
                BanknotData newBanknot = new BanknotData(
                        newId,
                        data[0],
                        Arrays.asList(
                                "&7Right-click to receive $" + (int) amount + ".",
                                "&8Made by: Example Studio"
                        ),
                        amount,
                        Sound.ENTITY_EXPERIENCE_ORB_PICKUP,
                        1.0f,
                        "&a$" + (int) amount + " added!",
                        "&7Banknote system",
                        true
                );
                manager.saveBanknote(newBanknot);
                // Removing the draft after saving makes the next Create click start empty.
                creatingBanknot.remove(p.getUniqueId());
                p.sendMessage(ChatUtil.prefix("&a✅ Banknote created: &e" + newId));
                editorGUI.openEditor(p);

            } else if (slot == 18 && clicked.getType() == Material.ARROW) {
                // Going back from the form discards the draft.
                creatingBanknot.remove(p.getUniqueId());
                editorGUI.openEditor(p);
            }
        }
    }

    /**
     * The first lore line whose stripped text starts with "ID: " decides the result, e.g. "ID:
     * banknote_500_437" looks up "banknote_500_437", and an unknown ID yields null without a
     * fallback. Only when no such line exists is the item matched by display name through
     * fromItem.
     */
    private BanknotData findBanknotByDisplayItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                String stripped = ChatUtil.strip(line).trim();
                if (stripped.startsWith("ID: ")) {
                    String id = stripped.substring(4).trim();
                    return manager.get(id);
                }
            }
        }
        return manager.fromItem(item);
    }

    /**
     * Both getters return the live maps, so ChatListener's changes are seen here directly.
     */
    public Map<UUID, String>   getAwaitingChat()   { return awaitingChat; }
    public Map<UUID, String[]> getCreatingBanknot() { return creatingBanknot; }
}
