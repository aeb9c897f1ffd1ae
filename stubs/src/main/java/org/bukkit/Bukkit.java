// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {

    //
    //  The console is op and, with no node set, holds every permission...
    //
    private static final CommandSender console = new CommandSender( "CONSOLE", true );

    public static CommandSender getConsoleSender() {
        return console;
    }

}
