// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

    private final EntityType type;
    private final World world;
    private final Location location;
    Entity vehicle, passenger;
    private boolean dead;

    public Entity( EntityType type, World world, Location location ) {
        super( type.name(), false );
        this.type = type;
        this.world = world;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * Returns nothing in this stub, unlike Bukkit, where setPassenger returns a boolean that tells
     * whether the rider was set.
     */
    public void setPassenger( Entity rider ) {
        eject();
        if( rider.vehicle != null ) rider.vehicle.eject();
        rider.vehicle = this;
        passenger = rider;
    }

    public void eject() {
        if( passenger != null ) passenger.vehicle = null;
        passenger = null;
    }

    public void remove() {
        eject();
        dead = true;
        world.entities.remove( this );
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !dead;
    }

}
