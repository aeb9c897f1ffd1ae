// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

//
//  Slot 0 is the saddle, slot 1 the armor, slots 2 to 16 the chest...
//
public class HorseInventory {

    private final ItemStack[] slots = new ItemStack[17];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    //
    //  Puts the stack into the first free slot...
    //
    public void addItem( ItemStack item ) {
        for( int i = 0; i < slots.length; i++ ) {
            if( slots[i] == null ) {
                slots[i] = item;
                return;
            }
        }
    }

    //
    //  Removes every stack of the material...
    //
    public void remove( Material type ) {
        for( int i = 0; i < slots.length; i++ ) {
            if( slots[i] != null && slots[i].getTypeId() == type.getId() ) slots[i] = null;
        }
    }

    @Override
    public String toString() {
        return Arrays.toString( slots );
    }

}
