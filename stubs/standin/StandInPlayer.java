// Stand-in for a player on a server (stubs/, see README): what it sees and hears is printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

class StandInPlayer implements Player {

    private final StandInServer    server;
    private final String           name;
    private final UUID             uuid;
    private final boolean          op;
    private final StandInInventory inventory;
    StandInInventory               open;

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server    = server;
        this.name      = name;
        this.uuid      = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op        = op;
        // This inventory has 36 slots only, while Bukkit's player inventory also counts armour and
        // off-hand slots.
        this.inventory = new StandInInventory(36, name + "'s inventory");
    }

    @Override public String          getName()      { return name; }
    @Override public UUID            getUniqueId()  { return uuid; }
    @Override public boolean         isOnline()     { return true; }
    @Override public Player          getPlayer()    { return this; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public Location        getLocation()  { return new Location(); }

    /** An op holds every permission; the others hold none of this plugin's (all default to op). */
    @Override public boolean hasPermission(String permission) { return op; }

    @Override public void sendMessage(String message) { server.print(name, message); }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = (StandInInventory) inventory;
        server.show(name + " screen", open);
        return open;
    }

    @Override
    public void closeInventory() {
        // Bukkit fires an InventoryCloseEvent on closing, and this stub only prints a line.
        if (open != null) server.print(name, "(screen closed)");
        open = null;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name + " sound", sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(name + " title", title + " / " + subtitle);
    }
}
