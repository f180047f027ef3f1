// Stand-in for PlaceholderAPI (stubs/, see README): only the members this project and its users call.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist()     { return false; }
    public boolean canRegister() { return true; }

    /** null leaves the placeholder as typed. */
    public String onRequest(OfflinePlayer player, String params) { return null; }

    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }
}
