// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum Material {

    STATIONARY_WATER(9);

    private final int id;

    Material( int id ) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
