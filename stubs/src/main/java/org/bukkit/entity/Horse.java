// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Entity {

    public enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }
    public enum Style { NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS }
    public enum Variant { HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE }

    private static final Random random = new Random();

    private Color color = Color.values()[random.nextInt( Color.values().length )];
    private Style style = Style.values()[random.nextInt( Style.values().length )];
    private Variant variant = Variant.HORSE;
    private String customName;
    private boolean customNameVisible, tamed, carryingChest;
    private Player owner;
    private int age, domestication, maxDomestication = 100;
    private double jumpStrength = 0.4 + random.nextDouble() * 0.6;
    private double maxHealth = 15 + random.nextInt( 16 ), health = maxHealth;
    private final HorseInventory inventory = new HorseInventory();

    public Horse( World world, Location location ) {
        super( EntityType.HORSE, world, location );
    }

    public Color getColor() { return color; }
    public void setColor( Color color ) { this.color = color; }
    public Style getStyle() { return style; }
    public void setStyle( Style style ) { this.style = style; }
    public Variant getVariant() { return variant; }
    public void setVariant( Variant variant ) { this.variant = variant; }
    public String getCustomName() { return customName; }
    public void setCustomName( String name ) { customName = name; }
    public void setCustomNameVisible( boolean visible ) { customNameVisible = visible; }
    public boolean isTamed() { return tamed; }
    public void setTamed( boolean tamed ) { this.tamed = tamed; }
    public void setOwner( Player owner ) { this.owner = owner; }
    public boolean isCarryingChest() { return carryingChest; }
    public void setCarryingChest( boolean chest ) { carryingChest = chest; }
    public int getAge() { return age; }
    public void setAge( int age ) { this.age = age; }
    public boolean isAdult() { return age >= 0; }
    public void setAdult() { if( age < 0 ) age = 0; }
    public void setBaby() { if( age >= 0 ) age = -24000; }
    public int getDomestication() { return domestication; }
    public void setDomestication( int value ) { domestication = value; }
    public int getMaxDomestication() { return maxDomestication; }
    public void setMaxDomestication( int value ) { maxDomestication = value; }
    public double getJumpStrength() { return jumpStrength; }
    public void setJumpStrength( double strength ) { jumpStrength = strength; }
    public double getHealth() { return health; }
    public void setHealth( double health ) {
        // Only the upper bound is checked in this stub; Bukkit also throws for health below zero.
        if( health > maxHealth ) throw new IllegalArgumentException( "health above max" );
        this.health = health;
    }
    public double getMaxHealth() { return maxHealth; }
    /**
     * This stub just stores the value; Bukkit rejects zero or less and lowers the current health
     * to the new maximum when it is above it.
     */
    public void setMaxHealth( double health ) { maxHealth = health; }
    public HorseInventory getInventory() { return inventory; }

    @Override
    public String toString() {
        // Unlike Bukkit's horse, which prints only a few fields, this prints every stored
        // attribute and the inventory, and the tests compare these strings.
        return String.format( "%s %s %s %s name=%s%s tamed=%s owner=%s chest=%s age=%d adult=%s jump=%.3f"
                + " domestication=%d/%d health=%.1f/%.1f inventory=%s",
                getLocation(), variant, color, style, customName, customNameVisible ? "" : " (hidden)", tamed,
                owner == null ? null : owner.getName(), carryingChest, age, isAdult(), jumpStrength,
                domestication, maxDomestication, health, maxHealth, inventory );
    }

}
