/*
 * Drives the plugin end to end through text lines run on a StandInServer. Every test gets a new
 * temporary folder and a freshly enabled plugin, with Alex joined with the op flag and Sam without
 * it. Tests then run commands, slot clicks, chat, placeholder and use lines and check the printed
 * log, inventories, economy balances and the banknotes.yml file. The run helper returns just the
 * log lines one call added, and notes() rereads the file from disk each time, so checks see what
 * was actually saved.
 */
package com.renrolix.banknotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each feature through the stand-in server, with the plugin enabled from its plugin.yml. */
class BanknotesTest {

    /**
     * JUnit creates a new directory for each test, so no banknotes.yml carries over between tests.
     */
    @TempDir File dir;
    StandInServer     server;
    RenrolixBanknotes plugin;
    File              notesFile;

    @BeforeEach
    void start() throws Exception {
        server    = new StandInServer(dir);
        plugin    = (RenrolixBanknotes) server.enable();
        // The plugin's data folder sits inside dir under the plugin's name.
        notesFile = new File(dir, "RenrolixBanknotes/banknotes.yml");
        run("join Alex op", "join Sam");
    }

    /** Runs console lines and returns what they printed. */
    List<String> run(String... lines) {
        // The log size before the lines run marks where this call's output starts; copying the
        // sublist detaches the result from the still-growing log.
        int from = server.log.size();
        for (String line : lines) server.run(line);
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    static void has(List<String> out, String text) {
        // Passes when any line contains the text; the supplier builds the failure message only if
        // the assertion fails.
        assertTrue(out.stream().anyMatch(l -> l.contains(text)), () -> "no '" + text + "' in " + out);
    }

    YamlConfiguration notes() {
        return YamlConfiguration.loadConfiguration(notesFile);
    }

    /**
     * An empty slot comes back as null, which the assertNull checks below rely on.
     */
    ItemStack slot(String player, int index) {
        return Bukkit.getPlayer(player).getInventory().getItem(index);
    }

    @Test
    void startWritesDefaultNotesAndFindsTheEconomy() {
        // Enabling alone must have written the default small and large notes to disk.
        assertTrue(notes().isConfigurationSection("banknotes.small"));
        assertTrue(notes().isConfigurationSection("banknotes.large"));
        assertSame(server.economy, plugin.getEconomy());
    }

    @Test
    void helpUnderEveryLabel() {
        has(run("/banknotes"), "Banknote System");
        has(run("/banknotes nope"), "Banknote System");
        has(run("/hexagesbanknotehelp hexagesbanknote"), "Banknote System");
        // Without the argument this label prints nothing beyond the echoed command line.
        assertEquals(List.of("[CONSOLE] /hexagesbanknotehelp hexagesbanknote"), run("/hexagesbanknotehelp"));
    }

    @Test
    void createSavesToFile() {
        // The id is lower-cased from Gold to gold, while the display name keeps the rest of the
        // line, &6Gold Note, with its codes.
        has(run("Alex /banknotes create Gold 250 &6Gold Note"), "Banknote created: gold ($250)");
        assertEquals("&6Gold Note", notes().getString("banknotes.gold.name", null));
        // The default of 0 makes a missing amount fail the comparison.
        assertEquals(250, notes().getDouble("banknotes.gold.amount", 0));
    }

    @Test
    void createErrors() {
        has(run("Alex /banknotes create gold"), "Usage: /banknotes create");
        has(run("Alex /banknotes create gold lots"), "Invalid amount!");
        // small comes from the defaults, so creating it again must be refused and leave its amount
        // at 100.
        has(run("Alex /banknotes create small 5"), "A banknote with ID 'small' already exists!");
        has(run("Sam /banknotes create x 5"), "You don't have permission");
        assertEquals(100, notes().getDouble("banknotes.small.amount", 0));
        assertFalse(notes().getConfigurationSection("banknotes").getKeys(false).contains("x"));
    }

    @Test
    void giveLandsInTargetInventory() {
        // Without a count one note is given, so Sam ends with 3 + 1 = 4 in slot 0.
        List<String> out = run("Alex /banknotes give small Sam 3", "Alex /banknotes give small Sam");
        has(out, "[Sam] [Banknotes] ✅ You received 3x $100 bandknote!");
        has(out, "[Alex] [Banknotes] ✅ Gave 3x $100 bandknote to Sam.");
        assertEquals(4, slot("Sam", 0).getAmount());
        // BanknotData does not override equals, so this holds only when fromItem returns the very
        // object that get returns.
        assertEquals(plugin.getBanknotManager().get("small"), plugin.getBanknotManager().fromItem(slot("Sam", 0)));
        // 35 free slots of 64: the rest doesn't fit and isn't reported as given.
        has(run("Alex /banknotes give large Sam 3000"), "[Alex] [Banknotes] ✅ Gave 2240x $1000 bandknote to Sam.");
    }

    @Test
    void giveErrors() {
        // Lines without a player name in front run as the console.
        has(run("/banknotes give nope Sam"), "Banknote not found: nope");
        has(run("/banknotes give small Nobody"), "Player not found: Nobody");
        has(run("/banknotes give small"), "Player name required from console.");
        has(run("Sam /banknotes give small"), "You don't have permission");
        // None of the refused gives may leave anything in Sam's first slot.
        assertNull(slot("Sam", 0));
    }

    @Test
    void listShowsEveryNote() {
        List<String> out = run("/banknotes list");
        has(out, "✔ small | Banknote ($100) | $100");
        has(out, "✔ large | Banknote ($1000) | $1000");
    }

    @Test
    void reloadReadsHandEdit() throws Exception {
        // The hand-written file replaces both defaults with a single disabled note, tiny.
        Files.writeString(notesFile.toPath(), "banknotes:\n  tiny:\n    name: '&fTiny'\n    amount: 5\n    enabled: false\n");
        has(run("Sam /banknotes reload"), "You don't have permission");
        has(run("/banknotes reload"), "bandknotes.yml reloaded!");
        // After reload the list shows tiny with ✘ for disabled and its &f code stripped from the
        // name.
        assertEquals(List.of("[CONSOLE] ━━━ HEXAGES BANKNOTE LIST ━━━", "[CONSOLE]   ✘ tiny | Tiny | $5"),
            run("/banknotes list").subList(0, 2));
    }

    @Test
    void tabCompletesSubcommandsAndGiveIds() {
        // The trailing space asks for the first argument with an empty prefix, so every subcommand
        // is offered.
        assertEquals(List.of("[Alex tab] editor, create, give, list, reload"), run("Alex tab banknotes "));
        // The prefix s keeps small and filters out large.
        assertEquals(List.of("[Alex tab] small"), run("Alex tab /banknotes give s"));
    }

    // The editor screens

    @Test
    void editorListsNotes() {
        List<String> out = run("Alex /banknotes editor");
        has(out, "[Alex screen] ⚙ HEXAGES BANKNOTE ⚙");
        // Notes fill the editor from slot 9 in file order: small at 9, large at 10.
        has(out, "[Alex screen]   9 PAPER x1 Banknote ($100)");
        has(out, "[Alex screen]   10 PAPER x1 Banknote ($1000)");
    }

    @Test
    void editorRefusedToConsoleAndWithoutPermission() {
        has(run("/banknotes editor"), "Only players can use this.");
        has(run("Sam /banknotes editor"), "You don't have permission");
    }

    @Test
    void detailTogglesGivesAndDeletes() {
        has(run("Alex /banknotes editor", "Alex click 9"), "[Alex screen] ⚙ Banknote ($100)");
        // Slot 14 of the detail screen toggles the note; the button turns to a gray dye once
        // disabled.
        has(run("Alex click 14"), "[Alex screen]   14 GRAY_DYE x1 ✘ Disabled");
        // The default of true makes the check fail unless false was really saved.
        assertFalse(notes().getBoolean("banknotes.small.enabled", true));
        // Slot 10 of the detail screen gives the player one of the note.
        run("Alex click 10");
        assertEquals(plugin.getBanknotManager().get("small"), plugin.getBanknotManager().fromItem(slot("Alex", 0)));
        // 1 + 2303 = 2304 = 36 × 64 notes fill the inventory, so the give button then reports it
        // full.
        has(run("Alex /banknotes give small Alex 2303", "Alex /banknotes editor", "Alex click 9", "Alex click 10"), "Your inventory is full!");
        has(run("Alex /banknotes editor", "Alex click 9", "Alex click 12"), "Banknote deleted: small");
        assertFalse(notes().isConfigurationSection("banknotes.small"));
        // Slot 18 of the detail screen leads back to the main screen.
        has(run("Alex click 9", "Alex click 18"), "[Alex screen] ⚙ HEXAGES BANKNOTE ⚙");
        // A note whose name holds "New" still gets working buttons.
        has(run("Alex /banknotes create fresh 5 New Note", "Alex /banknotes editor", "Alex click 10", "Alex click 14"), "Banknote disabled successfully.");
    }

    @Test
    void createScreenTakesNameAndAmountFromChat() {
        // Slot 49 opens the create screen; slot 10 asks for the name by chat and slot 12 for the
        // amount.
        run("Alex /banknotes editor", "Alex click 49", "Alex click 10", "Alex chat &bBlue Note", "Alex click 12");
        // An invalid number keeps the amount prompt open, so the next chat line is read without
        // clicking again.
        has(run("Alex chat abc"), "Invalid number! Try again.");
        has(run("Alex chat 75"), "Amount set: $75");
        has(run("Alex click 14"), "Banknote created: banknote_75_");
        // The generated id has a varying part after banknote_75_, so it is found by prefix.
        String id = plugin.getBanknotManager().getBanknotesMap().keySet().stream().filter(k -> k.startsWith("banknote_75_")).findFirst().orElseThrow();
        assertEquals("&bBlue Note", notes().getString("banknotes." + id + ".name", null));
        assertEquals(75, notes().getDouble("banknotes." + id + ".amount", 0));
    }

    @Test
    void createScreenRefusals() {
        has(run("Alex /banknotes editor", "Alex click 49", "Alex click 14"), "Set the name and amount first!");
        // After cancel the prompt is closed, so hello reaches normal chat.
        List<String> out = run("Alex click 10", "Alex chat cancel", "Alex chat hello");
        has(out, "Cancelled.");
        has(out, "[chat] <Alex> hello");
        has(run("Alex click 12", "Alex chat 0"), "Amount must be greater than 0!");
        // None of the refused steps may add a note beyond the 2 defaults.
        assertEquals(2, notes().getConfigurationSection("banknotes").getKeys(false).size());
    }

    @Test
    void playerBalancesBackAndClose() {
        // Money is put straight into the economy, so Sam's balance is 12.5 without any note.
        server.economy.depositPlayer(Bukkit.getPlayer("Sam"), 12.5);
        List<String> out = run("Alex /banknotes editor", "Alex click 51");
        has(out, "[Alex screen] 👥 Player Balances - HEXAGES");
        // Built with String.format so the expected decimal separator follows the JVM's default
        // locale.
        has(out, "PLAYER_HEAD x1 Sam | Balance: $" + String.format("%.2f", 12.5));
        has(run("Alex click 17"), "[Alex screen] ⚙ HEXAGES BANKNOTE ⚙");
        // Slot 53 closes the screen and prints nothing else.
        assertEquals(List.of("[Alex] (screen closed)"), run("Alex click 53"));
    }

    // Placeholders and redeeming

    @Test
    void placeholders() {
        run("Alex /banknotes give small Alex 3");
        String all = "%hexagesbanknote_balance% %hexagesbanknote_balance_formatted% %hexagesbanknote_has_banknote% "
            + "%hexagesbanknote_total_banknotes% %hexagesbanknote_nope%";
        // Nothing was redeemed, so the balance is 0 while 3 notes are held; an unknown parameter
        // stays as typed.
        assertEquals(List.of("[Alex papi] 0 " + String.format("%.2f", 0.0) + " true 3 %hexagesbanknote_nope%"), run("Alex papi " + all));
        assertEquals(List.of("[Sam papi] false 0"), run("Sam papi %hexagesbanknote_has_banknote% %hexagesbanknote_total_banknotes%"));
    }

    @Test
    void rightClickCashesOneNote() {
        run("Alex /banknotes give large Alex 2");
        List<String> out = run("Alex use");
        // Volume 1.0 comes from RedeemListener; sound and pitch 1.5 come from the large note.
        has(out, "[Alex sound] ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.5");
        has(out, "[Alex title] $1000 added! / Banknote system");
        assertEquals(1000, server.economy.getBalance(Bukkit.getPlayer("Alex")));
        // One use takes one note: the stack of 2 drops to 1, and the second use empties the slot.
        assertEquals(1, slot("Alex", 0).getAmount());
        run("Alex use");
        assertNull(slot("Alex", 0));
    }

    @Test
    void disabledNoteIsRefused() {
        // Slot 14 on small's detail screen disables the note just given.
        run("Alex /banknotes give small Alex", "Alex /banknotes editor", "Alex click 9", "Alex click 14");
        has(run("Alex use"), "This banknote is disabled.");
        assertEquals(0, server.economy.getBalance(Bukkit.getPlayer("Alex")));
        // A refused use neither pays nor takes the note.
        assertEquals(1, slot("Alex", 0).getAmount());
    }
}
