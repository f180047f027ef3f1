// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
