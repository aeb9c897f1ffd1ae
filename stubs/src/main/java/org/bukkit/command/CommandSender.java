// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashMap;

public class CommandSender {

    private final String name;
    private boolean op;
    private final HashMap<String, Boolean> permissions = new HashMap<>();
    public final ArrayList<String> received = new ArrayList<>();   // every message sent, in order

    public CommandSender( String name, boolean op ) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp( boolean op ) {
        this.op = op;
    }

    //
    //  Stands in for a permissions plug-in: an unset node answers isOp()...
    //
    public boolean hasPermission( String node ) {
        return permissions.getOrDefault( node, isOp() );
    }

    public void setPermission( String node, boolean value ) {
        permissions.put( node, value );
    }

    public void sendMessage( String msg ) {
        received.add( msg );
        System.out.println( "[to " + getName() + "] " + msg );
    }

}
