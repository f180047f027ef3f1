/*
 * Plugin entry point that, on enable, looks up the Vault economy, builds the banknote manager and
 * one editor GUI, and wires the /banknotes command, the click, chat and right-click listeners and,
 * if PlaceholderAPI is loaded, the placeholder expansion. Each of these receives the plugin
 * itself, and the manager and economy are handed out through the two getters.
 */
package com.renrolix.banknotes;

import com.renrolix.banknotes.commands.BanknotesCommand;
import com.renrolix.banknotes.gui.EditorGUI;
import com.renrolix.banknotes.listeners.ChatListener;
import com.renrolix.banknotes.listeners.GUIListener;
import com.renrolix.banknotes.listeners.RedeemListener;
import com.renrolix.banknotes.managers.BanknotManager;
import com.renrolix.banknotes.papi.BanknotesExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RenrolixBanknotes extends JavaPlugin {

    private BanknotManager banknotManager;
    private Economy        economy;

    @Override
    public void onEnable() {
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        // With no provider the field stays null, enabling still goes on, and getEconomy() callers
        // then receive null.
        if (rsp != null) economy = rsp.getProvider();
        else getLogger().severe("No Vault economy provider found.");

        // The manager comes first: EditorGUI and the listeners read it in their constructors.
        banknotManager = new BanknotManager(this);
        // This single EditorGUI instance is shared by the command, the click listener and the chat
        // listener.
        EditorGUI editorGUI = new EditorGUI(this);

        BanknotesCommand command = new BanknotesCommand(this, editorGUI);
        // Bukkit's getCommand gives null when plugin.yml declares no banknotes command, so the
        // next two lines depend on that entry.
        PluginCommand banknotes = getCommand("banknotes");
        banknotes.setExecutor(command);
        banknotes.setTabCompleter(command);

        PluginManager pm = getServer().getPluginManager();
        GUIListener guiListener = new GUIListener(this, editorGUI);
        pm.registerEvents(guiListener, this);
        // ChatListener takes the GUIListener built above, so that listener must exist first.
        pm.registerEvents(new ChatListener(this, guiListener, editorGUI), this);
        pm.registerEvents(new RedeemListener(this), this);

        // The expansion is registered only when a plugin named PlaceholderAPI is loaded; otherwise
        // no placeholders are provided.
        if (pm.getPlugin("PlaceholderAPI") != null) new BanknotesExpansion(this).register();
    }

    public BanknotManager getBanknotManager() { return banknotManager; }
    public Economy        getEconomy()        { return economy; }
}
