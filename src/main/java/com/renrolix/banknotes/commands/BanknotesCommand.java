/*
 * Handles the banknote command and its tab completion: the first argument picks an action (open
 * the editor screen, create a banknote definition, give banknote items, list definitions, or
 * reload them), and a missing or unknown action prints help. Every action reads and writes
 * definitions only through the BanknotManager taken from the plugin at construction, and the
 * editor action hands off to the shared EditorGUI. For create, give and reload, the permission
 * check runs before any argument is parsed, so a sender without permission gets the permission
 * message even when the arguments are bad. Every path returns true except the help-alias branch
 * with a wrong first argument.
 */
package com.renrolix.banknotes.commands;

import com.renrolix.banknotes.RenrolixBanknotes;
import com.renrolix.banknotes.gui.EditorGUI;
import com.renrolix.banknotes.managers.BanknotManager;
import com.renrolix.banknotes.util.BanknotData;
import com.renrolix.banknotes.util.ChatUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BanknotesCommand implements CommandExecutor, TabCompleter {

    private final RenrolixBanknotes plugin;
    /**
     * Fetched once in the constructor, so the plugin must already have its manager when this
     * command is built.
     */
    private final BanknotManager manager;
    private final EditorGUI editorGUI;

    public BanknotesCommand(RenrolixBanknotes plugin, EditorGUI editorGUI) {
        this.plugin = plugin;
        this.manager = plugin.getBanknotManager();
        this.editorGUI = editorGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is the alias actually typed. These two aliases answer only when the first
        // argument is "hexagesbanknote". Otherwise false is returned, and Bukkit then shows the
        // command's usage text.
        if (label.equalsIgnoreCase("help") || label.equalsIgnoreCase("hexagesbanknotehelp")) {
            if (args.length > 0 && args[0].equalsIgnoreCase("hexagesbanknote")) {
                sendHelp(sender); return true;
            }
            return false;
        }
        if (args.length == 0) { sendHelp(sender); return true; }

        // Lowercasing makes subcommand names case-insensitive, so "GIVE" and "give" both match.
        switch (args[0].toLowerCase()) {
            case "editor" -> {
                // Pattern matching binds the sender as a Player; the console is refused because an
                // inventory screen can only open for a player.
                if (sender instanceof Player player) {
                    if (!player.hasPermission("hexagesbanknotes.editor")) {
                        player.sendMessage(ChatUtil.prefix("&cYou don't have permission for this command.")); return true;
                    }
                    editorGUI.openEditor(player);
                } else sender.sendMessage(ChatUtil.prefix("&cOnly players can use this."));
                return true;
            }
            case "create" -> {
                if (!sender.hasPermission("hexagesbanknotes.give")) {
                    sender.sendMessage(ChatUtil.prefix("&cYou don't have permission for this command.")); return true;
                }
                if (args.length < 3) {
                    sender.sendMessage(ChatUtil.prefix("&cUsage: /banknotes create <id> <amount> [name]")); return true;
                }
                // IDs are lowercased here and in give, so "Gold" and "gold" name the same banknote
                // and the duplicate check below catches both.
                String   id     = args[1].toLowerCase();
                double   amount;
                // Only a parse failure is rejected; the parsed double is kept as-is, and only its
                // int cast appears in texts.
                try { amount = Double.parseDouble(args[2]); }
                catch (NumberFormatException e) { sender.sendMessage(ChatUtil.prefix("&cInvalid amount!")); return true; }
                // Words from index 3 on are joined with spaces, so "create gold 100 &6Gold Note"
                // gives the name "&6Gold Note". Without them the default name uses the truncated
                // amount, so 99.9 shows as $99.
                String   name   = args.length > 3 ? Arrays.stream(args, 3, args.length).collect(Collectors.joining(" ")) : "&e&lBanknote &7($" + (int) amount + ")";
                // Existing definitions are never overwritten from the command; the sender must
                // pick a new ID.
                if (manager.get(id) != null) {
                    sender.sendMessage(ChatUtil.prefix("&cA banknote with ID '" + id + "' already exists!"));
                    return true;
                }
                // New definitions get fixed lore and messages built from the truncated amount,
                // plus the experience-orb pickup sound at 1.0f.
                BanknotData newData = new BanknotData(id, name,
                    Arrays.asList("&7Right-click to receive $" + (int) amount + ".", "&8RENROLIX GAMES"),
                    amount, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f,
                    "&a$" + (int) amount + " added!", "&7Banknote system", true);
                manager.saveBanknote(newData);
                sender.sendMessage(ChatUtil.prefix("&a\u2705 Banknote created: &e" + id + " &7(&a$" + (int) amount + "&7)"));
                return true;
            }
            case "give" -> {
                if (!sender.hasPermission("hexagesbanknotes.give")) {
                    sender.sendMessage(ChatUtil.prefix("&cYou don't have permission for this command.")); return true;
                }
                if (args.length < 2) {
                    sender.sendMessage(ChatUtil.prefix("&cUsage: /banknotes give <id> [player] [amount]")); return true;
                }
                String id   = args[1].toLowerCase();
                BanknotData data = manager.get(id);
                if (data == null) {
                    sender.sendMessage(ChatUtil.prefix("&cBanknote not found: &7" + id)); return true;
                }
                Player target;
                // The third argument must name an online player. Without it, a player sender
                // receives the items, and the console has to give a name.
                if (args.length >= 3) {
                    target = Bukkit.getPlayer(args[2]);
                    if (target == null) {
                        sender.sendMessage(ChatUtil.prefix("&cPlayer not found: &7" + args[2])); return true;
                    }
                } else if (sender instanceof Player p) {
                    target = p;
                } else {
                    sender.sendMessage(ChatUtil.prefix("&cPlayer name required from console.")); return true;
                }
                int qty = 1;
                if (args.length >= 4) {
                    // Values below 1 become 1, so "0" or "-3" give one note, and a non-numeric
                    // quantity silently keeps the default of 1.
                    try { qty = Math.max(1, Integer.parseInt(args[3])); }
                    catch (NumberFormatException ignored) {}
                }
                ItemStack item = manager.buildItem(data);
                item.setAmount(qty);
                // Items that don't fit are not given, so only the quantity added is reported.
                for (ItemStack left : target.getInventory().addItem(item).values()) qty -= left.getAmount();
                // For example, asking for 10 when there is room for 6 leaves one leftover stack of
                // 4, so qty becomes 6 and both messages say 6x. A full inventory makes it 0.
                target.sendMessage(ChatUtil.prefix("&a\u2705 You received &e" + qty + "x $" + (int) data.getAmount() + " &abandknote!"));
                // This skips the second message when players give to themselves; a console sender
                // never equals the target.
                if (!target.equals(sender))
                    sender.sendMessage(ChatUtil.prefix("&a\u2705 Gave &e" + qty + "x $" + (int) data.getAmount() + " &abandknote to &e" + target.getName() + "&a."));
                return true;
            }
            case "list" -> {
                sender.sendMessage(ChatUtil.color("&6&l\u2501\u2501\u2501 HEXAGES BANKNOTE LIST \u2501\u2501\u2501"));
                // List has no permission check, so any sender can run it. Names are stripped of
                // color codes so each entry keeps the line's own colors.
                for (BanknotData d : manager.getAll()) {
                    String status = d.isEnabled() ? "&a\u2714" : "&c\u2718";
                    sender.sendMessage(ChatUtil.color("  " + status + " &e" + d.getId() + " &8| &7" + ChatUtil.strip(d.getName()) + " &8| &a$" + (int) d.getAmount()));
                }
                sender.sendMessage(ChatUtil.color("&6&l\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"));
                return true;
            }
            case "reload" -> {
                if (!sender.hasPermission("hexagesbanknotes.admin")) {
                    sender.sendMessage(ChatUtil.prefix("&cYou don't have permission for this command.")); return true;
                }
                // Reload needs the admin permission, which is separate from the give permission
                // used by create and give.
                manager.loadBanknotes();
                sender.sendMessage(ChatUtil.prefix("&abandknotes.yml reloaded!"));
                return true;
            }
            default -> { sendHelp(sender); return true; }
        }
    }

    /**
     * The empty lines pad the block; the commands listed here match the five subcommands handled
     * above.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatUtil.color(""));
        sender.sendMessage(ChatUtil.color("&6&l  \u2726 RENROLIX GAMES - Banknote System \u2726"));
        sender.sendMessage(ChatUtil.color("&8  \u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac"));
        sender.sendMessage(ChatUtil.color("  &e/banknotes editor &8- &7Open GUI editor"));
        sender.sendMessage(ChatUtil.color("  &e/banknotes create &8<id> <amount> [name] &8- &7Create new banknote"));
        sender.sendMessage(ChatUtil.color("  &e/banknotes give &8<id> [player] [amount] &8- &7Give banknote"));
        sender.sendMessage(ChatUtil.color("  &e/banknotes list &8- &7List all banknotes"));
        sender.sendMessage(ChatUtil.color("  &e/banknotes reload &8- &7Reload config"));
        sender.sendMessage(ChatUtil.color("&8  \u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac"));
        sender.sendMessage(ChatUtil.color("  &8PlaceholderAPI: &7%hexagesbanknote_balance%"));
        sender.sendMessage(ChatUtil.color("  &8PlaceholderAPI: &7%hexagesbanknote_has_banknote%"));
        sender.sendMessage(ChatUtil.color("  &8PlaceholderAPI: &7%hexagesbanknote_total_banknotes%"));
        sender.sendMessage(ChatUtil.color(""));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first argument always gets all five subcommands, unfiltered by what was typed. Only
        // give's second argument is completed, by ID prefix, with the typed text lowercased to
        // match the lowercase IDs that create uses.
        if (args.length == 1) return Arrays.asList("editor","create","give","list","reload");
        if (args.length == 2 && args[0].equalsIgnoreCase("give"))
            return manager.getBanknotesMap().keySet().stream().filter(k -> k.startsWith(args[1].toLowerCase())).collect(Collectors.toList());
        return Collections.emptyList();
    }
}
