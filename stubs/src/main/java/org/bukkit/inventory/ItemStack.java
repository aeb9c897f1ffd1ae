// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    private final int typeId, amount;

    public ItemStack( int typeId, int amount ) {
        this.typeId = typeId;
        this.amount = amount;
    }

    public ItemStack( Material type, int amount ) {
        this( type.getId(), amount );
    }

    public int getTypeId() {
        return typeId;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        // Bukkit prints ItemStack{TYPE x amount}; this stub prints only the id and amount.
        return typeId + "x" + amount;
    }

}
