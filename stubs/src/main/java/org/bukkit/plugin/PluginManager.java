// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    //
    //  The stand-in fires no events, so a listener is not kept...
    //
    public void registerEvents( Listener listener, JavaPlugin plugin ) {
    }

}
