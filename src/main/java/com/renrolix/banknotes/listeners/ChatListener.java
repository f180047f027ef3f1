/*
 * Turns the next chat message of a player who was prompted by the banknote creation form into a
 * value for that player's draft, instead of letting it reach chat. GUIListener's awaiting-chat map
 * says which field to fill, "name" or "amount", and its draft map holds the name at index 0 and
 * the amount text at index 1. After a valid value is stored, or after "cancel" or "exit", the
 * creation form is reopened through the scheduler on the main thread.
 */
package com.renrolix.banknotes.listeners;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.gui.EditorGUI;
import com.renrolix.banknotes.util.ChatUtil;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final RenrolixBanknotes plugin;
    private final GUIListener guiListener;
    private final EditorGUI editorGUI;

    public ChatListener(RenrolixBanknotes plugin, GUIListener guiListener, EditorGUI editorGUI) {
        this.plugin      = plugin;
        this.guiListener = guiListener;
        this.editorGUI   = editorGUI;
    }

    /**
     * LOWEST priority makes this handler run first among this event's handlers, so the message is
     * already cancelled when later ones see it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        Player p    = event.getPlayer();
        UUID   uuid = p.getUniqueId();

        // Only a player with a pending prompt is diverted; everyone else chats normally.
        if (!guiListener.getAwaitingChat().containsKey(uuid)) return;

        event.setCancelled(true);

        // Removing the entry makes one message answer the prompt; the invalid-amount branches put
        // the same mode back so the next message is read again.
        String mode  = guiListener.getAwaitingChat().remove(uuid);
        String input = event.getMessage().trim();

        if (input.equalsIgnoreCase("cancel") || input.equalsIgnoreCase("exit")) {
            p.sendMessage(ChatUtil.prefix("&cCancelled."));
            plugin.getServer().getScheduler().runTask(plugin, () -> editorGUI.openCreateGUI(p));
            return;
        }

        // With no draft, a fresh {"", ""} array is filled and then stored below, so the input is
        // kept either way.
        String[] data = guiListener.getCreatingBanknot().getOrDefault(uuid, new String[]{"", ""});

        if ("name".equals(mode)) {
            data[0] = input;
            p.sendMessage(ChatUtil.prefix("&aName set: &e" + input));
        } else if ("amount".equals(mode)) {
            try {
                // Example: "500" stores "500.0" and shows $500; "12.9" stores "12.9" but shows $12
                // because the int cast truncates.
                double val = Double.parseDouble(input);
                // Zero or a negative amount re-arms the prompt without reopening the form, so the
                // player simply types again.
                if (val <= 0) {
                    p.sendMessage(ChatUtil.prefix("&cAmount must be greater than 0!"));
                    guiListener.getAwaitingChat().put(uuid, mode);
                    return;
                }
                data[1] = String.valueOf(val);
                p.sendMessage(ChatUtil.prefix("&aAmount set: &e$" + (int) val));
            } catch (NumberFormatException e) {
                p.sendMessage(ChatUtil.prefix("&cInvalid number! Try again."));
                guiListener.getAwaitingChat().put(uuid, mode);
                return;
            }
        }

        // The draft is written back even if the mode matched neither field, which leaves its
        // contents unchanged.
        guiListener.getCreatingBanknot().put(uuid, data);

        // Inventories must be opened on the main thread
        plugin.getServer().getScheduler().runTask(plugin, () -> editorGUI.openCreateGUI(p));
    }
}
