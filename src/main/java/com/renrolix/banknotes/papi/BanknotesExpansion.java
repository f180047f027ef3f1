/*
 * Answers PlaceholderAPI requests under the identifier "hexagesbanknote", reading balances from
 * the plugin's Vault economy and scanning online players' inventories for items the plugin's
 * banknote manager recognises. Each request checks the player and economy first, then picks a case
 * by the lowercased parameter.
 */
package com.renrolix.banknotes.papi;

import com.renrolix.banknotes.RenrolixBanknotes;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderAPI Expansion — hexagesbanknote
 *
 * Placeholders:
 *   %hexagesbanknote_balance%            — Vault balance as raw number  e.g. "1000"
 *   %hexagesbanknote_balance_formatted%  — Vault balance, two decimals   e.g. "1000.00"
 *   %hexagesbanknote_has_banknote%       — "true" if player carries a
 *                                          banknote plugin item, else "false"
 *   %hexagesbanknote_total_banknotes%    — total banknote plugin items
 *                                          found in the player's inventory (int)
 */
public class BanknotesExpansion extends PlaceholderExpansion {

    /**
     * Source of the economy, the banknote manager and the version; shared by every request.
     */
    private final RenrolixBanknotes plugin;

    public BanknotesExpansion(RenrolixBanknotes plugin) {
        this.plugin = plugin;
    }

    @NotNull @Override
    public String getIdentifier() { return "hexagesbanknote"; }

    @NotNull @Override
    public String getAuthor() { return "Sample Author / Example Studio"; }

    @NotNull @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override public boolean persist()       { return true; }
    @Override public boolean canRegister()   { return true; }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        if (player == null) return "";

        Economy eco = plugin.getEconomy();
        // With no economy held, every key, even an unknown one, yields an empty string.
        if (eco == null) return "";

        // Lowercasing makes keys case-insensitive, so "Balance" matches "balance".
        switch (params.toLowerCase()) {

            case "balance": {
                double bal = eco.getBalance(player);
                // The cast truncates toward zero: 1234.99 gives "1234", -0.5 gives "0".
                return String.valueOf((int) bal); // raw integer balance
            }

            case "balance_formatted": {
                double bal = eco.getBalance(player);
                // Rounds half-up to two places, 1234.567 giving "1234.57"; the default locale may
                // print a comma as the decimal separator.
                return String.format("%.2f", bal);
            }

            case "has_banknote": {
                // Offline players have no inventory to scan, so the answer is false without
                // looking.
                if (!player.isOnline()) return "false";
                Player p = player.getPlayer();
                if (p == null) return "false";
                for (ItemStack i : p.getInventory().getContents()) {
                    if (plugin.getBanknotManager().fromItem(i) != null) return "true";
                }
                return "false";
            }

            case "total_banknotes": {
                if (!player.isOnline()) return "0";
                Player p = player.getPlayer();
                if (p == null) return "0";
                int count = 0;
                for (ItemStack i : p.getInventory().getContents()) {
                    // Stack amounts are summed, so a stack of 5 notes and one of 2 count 7, not 2.
                    if (i != null && plugin.getBanknotManager().fromItem(i) != null) count += i.getAmount();
                }
                return String.valueOf(count);
            }

            default:
                // Null tells PlaceholderAPI the key is not handled here.
                return null; // unknown placeholder
        }
    }
}
