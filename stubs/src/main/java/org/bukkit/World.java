// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import java.util.ArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class World {

    public final ArrayList<Entity> entities = new ArrayList<>();

    public Entity spawnEntity( Location loc, EntityType type ) {
        Entity e = type == EntityType.HORSE ? new Horse( this, loc ) : new Entity( type, this, loc );
        entities.add( e );
        return e;
    }

}
