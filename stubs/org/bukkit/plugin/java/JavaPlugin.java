// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server                server;
    private PluginDescriptionFile description;
    private File                  dataFolder;

    /** The stand-in server's loader calls this before onEnable, as a server's plugin loader does. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server      = server;
        this.description = description;
        this.dataFolder  = dataFolder;
    }

    public void onEnable() {}

    public Server                getServer()      { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File                  getDataFolder()  { return dataFolder; }
    public Logger                getLogger()      { return Logger.getLogger(description.getName()); }

    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    /** Copies a resource of the plugin's jar into the data folder, unless it is there already. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + out + ": " + e.getMessage());
        }
    }
}
