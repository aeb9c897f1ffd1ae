// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Player extends Entity {

    private final String name;

    public Player( String name, World world, Location location ) {
        super( EntityType.PLAYER, world, location );
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

}
