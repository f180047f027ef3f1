// Stand-in for a Minecraft server (stubs/, see README): loads the plugin from its plugin.yml and
// carries players' commands, clicks, chat and right-clicks to it; `main` is the console host.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    /** Every line printed, colours stripped: "[who] text". */
    public final List<String> log = new ArrayList<>();
    public boolean            echo;

    private final File                       pluginsFolder;
    private final Map<String, StandInPlayer> players  = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler>              handlers = new ArrayList<>();
    private final Map<String, Plugin>        plugins  = new HashMap<>();
    private final Map<UUID, Double>          balances = new HashMap<>();

    /** Vault's economy as a plain in-memory provider: balances start at 0, deposits add. */
    public final Economy economy = new Economy() {
        public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
            print("economy", "deposit " + amount + " to " + player.getName() + ", balance " + balance);
            return new EconomyResponse(amount, balance);
        }
    };

    public final CommandSender console = new CommandSender() {
        public void    sendMessage(String message)    { print("CONSOLE", message); }
        public boolean hasPermission(String name)     { return true; }
        public String  getName()                      { return "CONSOLE"; }
    };

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Vault and PlaceholderAPI count as installed: stubs/ stands in for both.
        plugins.put("Vault", new Plugin() {});
        plugins.put("PlaceholderAPI", new Plugin() {});
    }

    /** Loads plugin.yml from the classpath, makes its main class and enables it, as a server does. */
    public JavaPlugin enable() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        // Each command is stored under its name and aliases only, while Bukkit also registers a
        // form prefixed with the plugin's name.
        description.getCommands().forEach((name, entry) -> {
            @SuppressWarnings("unchecked")
            List<String> aliases = (List<String>) entry.getOrDefault("aliases", List.of());
            PluginCommand command = new PluginCommand(String.valueOf(entry.getOrDefault("usage", "")));
            commands.put(name, command);
            aliases.forEach(alias -> commands.putIfAbsent(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugins.put(description.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    // Server

    @Override public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    /**
     * This matches the exact name only, ignoring case, while Bukkit's getPlayer(String) also
     * accepts a unique prefix of an online player's name.
     */
    @Override public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    @Override public PluginManager getPluginManager() { return this; }
    @Override public ServicesManager getServicesManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored and any size is taken, while Bukkit requires a multiple of 9 up to
        // 54.
        return new StandInInventory(size, title);
    }

    @Override public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    /** Runs the task at once: the stand-in has no ticks. */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        return new BukkitTask() {};
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The ignoreCancelled flag of @EventHandler is not read here, so every handler also gets
        // cancelled events, which Bukkit skips for handlers that set it.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) handlers.add(new Handler(handler.priority(), listener, method));
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    private record Handler(EventPriority priority, Listener listener, Method method) {}

    /** Hands the event to each handler that takes it, in priority order. */
    public void callEvent(Object event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                // A handler's exception stops the remaining handlers and reaches the caller, while
                // Bukkit logs it and goes on.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // What a player or the console does

    /** One line of the console host: see README for the verbs. */
    public void run(String line) {
        if (line.startsWith("/")) { command(console, line.substring(1)); return; }
        String[] words = line.split(" ", 2);
        if (words[0].equals("join") && words.length > 1) {
            String[] join = words[1].split(" ");
            players.putIfAbsent(join[0].toLowerCase(), new StandInPlayer(this, join[0], join.length > 1 && join[1].equals("op")));
            print("server", join[0] + " joined");
            return;
        }
        StandInPlayer p = players.get(words[0].toLowerCase());
        if (p == null || words.length < 2) { print("server", "Unknown player or line: " + line); return; }
        if (words[1].startsWith("/")) { command(p, words[1].substring(1)); return; }
        String[] verb = words[1].split(" ", 2);
        String   arg  = verb.length > 1 ? verb[1] : "";
        switch (verb[0]) {
            case "click" -> click(p, Integer.parseInt(arg.trim()));
            case "chat"  -> chat(p, arg);
            case "use"   -> use(p);
            case "tab"   -> print(p.getName() + " tab", String.join(", ", tab(p, arg.replaceFirst("^/", ""))));
            case "papi"  -> print(p.getName() + " papi", PlaceholderAPI.setPlaceholders(p, arg));
            case "inv"   -> show(p.getName(), (StandInInventory) p.getInventory());
            default      -> print("server", "Unknown verb: " + verb[0]);
        }
    }

    private void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private List<String> tab(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(StandInPlayer p, int rawSlot) {
        StandInInventory screen = p.open;
        // Only slots of the open screen can be clicked, while Bukkit's raw slots past the screen's
        // size reach the player's own inventory below it.
        if (screen == null || rawSlot < 0 || rawSlot >= screen.getSize()) {
            print("server", "No slot " + rawSlot + " on an open screen");
            return;
        }
        callEvent(new InventoryClickEvent(p, screen, rawSlot, screen.getItem(rawSlot)));
    }

    /** A chat line that no listener cancels goes to everyone as chat. */
    private void chat(StandInPlayer p, String message) {
        // The event runs on the caller's thread, not asynchronously as in Bukkit, and the original
        // message is printed, so changes a listener makes to the message do not show.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message);
        callEvent(event);
        if (!event.isCancelled()) print("chat", "<" + p.getName() + "> " + message);
    }

    /** A right-click into the air with the main-hand item. */
    private void use(StandInPlayer p) {
        ItemStack item = p.getInventory().getItemInMainHand();
        if (item == null) print("server", p.getName() + " has nothing in the main hand");
        // The event fires even with an empty hand, while Bukkit fires none for a right-click into
        // the air with nothing held.
        callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item));
    }

    // Output

    void print(String who, String text) {
        String line = "[" + who + "] " + ChatColor.stripColor(text);
        log.add(line);
        if (echo) System.out.println(line);
    }

    /** Prints a screen: its title, then each filled slot. */
    void show(String who, StandInInventory inventory) {
        print(who, inventory.getTitle());
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder text = new StringBuilder("  " + i + " " + item.getType() + " x" + item.getAmount());
            if (meta.hasDisplayName()) text.append(' ').append(meta.getDisplayName());
            if (meta.hasLore()) meta.getLore().forEach(l -> text.append(" | ").append(l));
            print(who, text.toString());
        }
    }

    /** The console host: plugins/ in the working folder, one line at a time until "stop". */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        server.echo = true;
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
