// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter    completer;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor)   { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    /** Runs the executor; when it returns false, the usage line goes to the sender. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && !getUsage().isEmpty())
            sender.sendMessage(getUsage().replace("<command>", label));
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? Collections.emptyList() : completer.onTabComplete(sender, this, alias, args);
    }
}
