// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
