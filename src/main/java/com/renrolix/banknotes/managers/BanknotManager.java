/*
 * Keeps banknote definitions from banknotes.yml in an ID-keyed, insertion-ordered map, loaded when
 * the manager is built. saveBanknote and deleteBanknote change the YAML configuration, write the
 * whole file and then update the map, so the file and cache are kept in step. buildItem turns a
 * definition into a single paper item with colored name and lore, and fromItem matches an item
 * back to a definition by its colored display name.
 */
package com.renrolix.banknotes.managers;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.util.BanknotData;
import com.renrolix.banknotes.util.ChatUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BanknotManager {

    private final RenrolixBanknotes plugin;
    private File banknotesFile;
    private FileConfiguration banknotesConfig;
    /**
     * Entries keep the order read from the file, with newly saved IDs appended, and getAll returns
     * them in that order.
     */
    private final Map<String, BanknotData> banknotes = new LinkedHashMap<>();

    public BanknotManager(RenrolixBanknotes plugin) {
        this.plugin = plugin;
        // Loading in the constructor makes get usable right after construction.
        loadBanknotes();
    }

    public void loadBanknotes() {
        banknotesFile = new File(plugin.getDataFolder(), "banknotes.yml");
        // The bundled default file is copied only when none exists, so an edited file is never
        // replaced.
        if (!banknotesFile.exists()) {
            plugin.saveResource("banknotes.yml", false);
        }
        banknotesConfig = YamlConfiguration.loadConfiguration(banknotesFile);
        // Clearing before reading lets a reload drop IDs that were removed from the file.
        banknotes.clear();

        if (!banknotesConfig.isConfigurationSection("banknotes")) return;

        // getKeys(false) returns only direct children of "banknotes", each taken as one banknote
        // ID.
        for (String id : banknotesConfig.getConfigurationSection("banknotes").getKeys(false)) {
            String path = "banknotes." + id;

            // Missing fields fall back to defaults: amount 0, pitch 1.0, empty title and subtitle,
            // enabled true.
            String name       = banknotesConfig.getString(path + ".name", "&fBanknote");
            List<String> lore = banknotesConfig.getStringList(path + ".lore");
            double amount     = banknotesConfig.getDouble(path + ".amount", 0);
            float pitch       = (float) banknotesConfig.getDouble(path + ".pitch", 1.0);
            String title      = banknotesConfig.getString(path + ".title", "");
            String subtitle   = banknotesConfig.getString(path + ".subtitle", "");
            boolean enabled   = banknotesConfig.getBoolean(path + ".enabled", true);

            Sound sound;
            try {
                // An unknown sound name makes valueOf throw, and the orb-pickup sound is used
                // instead.
                sound = Sound.valueOf(banknotesConfig.getString(path + ".sound", "ENTITY_EXPERIENCE_ORB_PICKUP"));
            } catch (Exception e) {
                sound = Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
            }

            banknotes.put(id, new BanknotData(id, name, lore, amount, sound, pitch, title, subtitle, enabled));
        }
    }

    /**
     * Overwrites every field under banknotes.<id> and saves the whole file; on an IOException the
     * error is logged and the cache is still updated, so memory can differ from disk.
     */
    public void saveBanknote(BanknotData data) {
        String path = "banknotes." + data.getId();
        banknotesConfig.set(path + ".name",     data.getName());
        banknotesConfig.set(path + ".lore",     data.getLore());
        banknotesConfig.set(path + ".amount",   data.getAmount());
        // The sound is stored by enum name so loadBanknotes can read it back with valueOf.
        banknotesConfig.set(path + ".sound",    data.getSound().name());
        banknotesConfig.set(path + ".pitch",    data.getPitch());
        banknotesConfig.set(path + ".title",    data.getTitle());
        banknotesConfig.set(path + ".subtitle", data.getSubtitle());
        banknotesConfig.set(path + ".enabled",  data.isEnabled());
        try {
            banknotesConfig.save(banknotesFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save banknotes.yml: " + e.getMessage());
        }
        banknotes.put(data.getId(), data);
    }

    public void deleteBanknote(String id) {
        // Setting the section path to null removes the banknote with all its fields.
        banknotesConfig.set("banknotes." + id, null);
        try {
            banknotesConfig.save(banknotesFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save banknotes.yml: " + e.getMessage());
        }
        banknotes.remove(id);
    }

    /**
     * The built item carries no ID, only color-translated name and lore, so fromItem has to
     * identify it by name.
     */
    public ItemStack buildItem(BanknotData data) {
        ItemStack item = new ItemStack(Material.PAPER, 1);
        ItemMeta meta  = item.getItemMeta();
        // Without item meta a plain unnamed paper is returned.
        if (meta == null) return item;
        meta.setDisplayName(ChatUtil.color(data.getName()));
        List<String> colored = new ArrayList<>();
        for (String line : data.getLore()) {
            colored.add(ChatUtil.color(line));
        }
        meta.setLore(colored);
        item.setItemMeta(meta);
        return item;
    }

    public BanknotData fromItem(ItemStack item) {
        if (item == null || item.getType() != Material.PAPER) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) return null;
        String display = meta.getDisplayName();
        for (BanknotData data : banknotes.values()) {
            // The first entry in map order whose colored name equals the display name wins, so two
            // banknotes with the same name resolve to the earlier one.
            if (ChatUtil.color(data.getName()).equals(display)) return data;
        }
        return null;
    }

    public Collection<BanknotData> getAll() {
        // This is the map's live values view, so it reflects later saves and deletes.
        return banknotes.values();
    }

    public BanknotData get(String id) {
        return banknotes.get(id);
    }

    public Map<String, BanknotData> getBanknotesMap() {
        // The wrapper blocks changes through it but still shows later updates to the cache.
        return Collections.unmodifiableMap(banknotes);
    }
}
