package joe.crump.horsecollect;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

//
//  Joe's Horse Collector -- collect tamed horses and place them again later
//
//  Commands:       /hc, /hcollect      Will collect horse (if you're riding it)
//                  /hp, /hplace        Will place horse where you are
//                  /hl, /hlist         Lists your horses
//                  /hr, /hrandom       Creates a random horse
//                  /hsave              Saves the collection (ops only)
//
//  Behavior:       Horse will be removed from world and "collected" in a savegame
//
public class JoeHorseCollect extends JavaPlugin {

    //
    //  Application Info
    //
    public static String AppName = "Joe's Horse Collector";

    /**
     * Data is loaded before the listener and the save task start, so neither sees the collection
     * before it is filled.
     */
    public void onEnable() {

        //
        //  Make sure our config dir exist...
        //
        JoeUtils.EnsureDirectory("plugins" + File.separator + "JoeHorseCollect");

        //
        //  Load the data...
        //
        JoeUtils.LoadHorseCollection();

        //
        //  Register events...
        //
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new JoeListener(), this);

        //
        //  Schedule the data saver...
        //
        final long ticksPerMin = 20 * 60;
        // 20 ticks a second times 60 is 1200 ticks a minute, and 30 minutes is 36000 ticks. That
        // value is both the first delay and the period, so no save runs at startup.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new IntervalSave(), ticksPerMin * 30, ticksPerMin * 30 );

        //
        //  Show Enabled Msg...
        //
        JoeHorseCollect.AppName += " " + this.getDescription().getVersion();
        JoeUtils.ConsoleMsg( ChatColor.GREEN + "Enabled " + ChatColor.LIGHT_PURPLE + AppName);

    } // end onEnable

    //
    //  Disable -- on shutdown (or plugin unload for some reason)...
    //
    public void onDisable() {

        // Saves on disable so changes made since the last 30 minute save are kept.
        JoeUtils.SaveHorseCollection();

    } // end onDisable

    //
    //  Handle HorseCollect command...
    //
    public void HandleCollectHorse( CommandSender cs ) {

        //
        //  Check permissions...
        //
        if( cs.hasPermission( "joe.horsecollect.nocollect" ) && !cs.hasPermission("joe.horsecollect.collect") ) {
            // Access is denied only when nocollect is granted without collect. A sender with
            // neither permission may still collect.
            cs.sendMessage(ChatColor.RED + "Sorry, you don't have access to " + ChatColor.GOLD + "/hc");
            return;
        }

        //
        //  Verify sender is a player...
        //
        if( !(cs instanceof Player) ) {
            // Console and other non-player senders get only the plugin banner.
            cs.sendMessage( JoeUtils.RainbowString("✈ " + JoeHorseCollect.AppName + " ✈", "bi") );
            return;
        }

        //
        //  Verify player is riding something...
        //
        Player p = (Player)cs;
        boolean isOnHorse = true;
        if( !p.isInsideVehicle() ) {
            isOnHorse = false;
        }
        else if( p.getVehicle().getType() != EntityType.HORSE ) {
            isOnHorse = false;
        }
        if( !isOnHorse ) {
            p.sendMessage(ChatColor.RED + "You have to be riding a horse to collect it.");
            return;
        }

        //
        //  Verify horse is tame...
        //
        Horse horse = (Horse) p.getVehicle();
        // The cast holds because the vehicle type was checked to be HORSE.
        if( !horse.isTamed() ) {
            p.sendMessage( ChatColor.RED + "The horse must be tamed first!" );
            return;
        }

        //
        //  Verify we have room...
        //
        ArrayList<HorseCollectData_V3> arr = JoeUtils.PlayerHorseCollection.get(p.getName());
        // No list means nothing is stored yet, so the limit check is skipped.
        if( arr != null ) {
            int limit = JoeUtils.GetHorseLimit(p);
            // Reaching the limit already counts as full: with a limit of 3 and 3 stored, the horse
            // is refused.
            if( arr.size() >= limit ) {
                p.sendMessage( ChatColor.RED + "No room! You have " + ChatColor.WHITE + arr.size() + ChatColor.RED + " horses stored. "
                    + ChatColor.ITALIC + ChatColor.AQUA + "Your limit is " + ChatColor.WHITE + limit );
                return;
            }
        }

        //
        //  Store the horse...
        //
        JoeUtils.StoreHorse( p, horse );
        // StoreHorse runs while the entity still exists. eject puts the rider down before the
        // entity is removed.
        horse.eject();
        horse.remove();

        //
        //  Show final successful message...
        //
        p.sendMessage(ChatColor.GREEN + "You store your horse away!");

    } // end HandleCollectHorse()

    //
    //  Handle HorsePlace command...
    //
    public void HandlePlaceHorse( CommandSender cs, String[] args ) {

        //
        //  Check permissions...
        //
        if( cs.hasPermission( "joe.horsecollect.noplace" ) && !cs.hasPermission("joe.horsecollect.place") ) {
            cs.sendMessage( ChatColor.RED + "Sorry, you don't have access to " + ChatColor.GOLD + "/hp" );
            return;
        }

        //
        //  Verify sender is a player...
        //
        if( !(cs instanceof Player) ) {
            cs.sendMessage( JoeUtils.RainbowString("✈ " + JoeHorseCollect.AppName + " ✈", "bi") );
            return;
        }

        //
        //  Get players's list -- verify exists and has at least one in it
        //
        Player p = (Player)cs;
        ArrayList<HorseCollectData_V3> arr = JoeUtils.PlayerHorseCollection.get(p.getName());
        if( arr == null || arr.size() <= 0 ) {
            p.sendMessage( ChatColor.YELLOW + "You have no horses collected." );
            return;
        }

        //
        //  Default to the first entry...
        //
        int idx = 0;

        //
        //  Make sure we only have one horse in our list if user didn't specify a number
        //
        if( arr.size() == 1 ) {

            //
            //  Use index of 0 and fall through to getting the horse...
            //
            idx = 0;

        }
        else {  // there is more than 1 horses on our list

            //  IF user never specified a horse # .. tell them to list the horses...
            //
            if( args.length == 0 ) {
                // Only reached with two or more horses. With a single horse any number given is
                // ignored.
                p.sendMessage( ChatColor.GOLD + "Use " + ChatColor.AQUA + "/hlist " + ChatColor.GOLD + "to see your list of horses." );
                p.sendMessage( ChatColor.RED + "You have more than one horse. " + ChatColor.YELLOW + "Use " + ChatColor.AQUA + "/hp " + ChatColor.WHITE + "#" );
                return;
            }

            //
            //  Validate and extract index specified...
            //
            try {
                idx = Integer.parseInt(args[0]);
            }
            catch( Throwable exc ) {
                // eat it -- idx -1 will be caught by fact index invalid
                idx = -1;
            }
            // The valid range is 1..size. With 3 horses, "/hp 3" picks index 2 after the
            // decrement, and 0 or 4 is refused.
            if( idx < 1 || idx > arr.size() ) {
                p.sendMessage( ChatColor.GOLD + "Use " + ChatColor.AQUA + "/hlist " + ChatColor.GOLD + "to see your list of horses." );
                p.sendMessage( ChatColor.RED + "Invalid number specified: " + ChatColor.AQUA + args[0] );
                return;
            }

            //
            //  Subtract 1 as player looks at numbers 1 thru N not 0 thru N-1
            //
            idx--;

        }

        //
        //  Verify can spawn horse here...
        //
        HorseCollectData_V3 data = arr.get(idx);
        // The spawn comes before the entry is removed, so a failed spawn leaves the collection
        // unchanged.
        Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
        if( !horse.isValid() || horse.isDead() ) {
            p.sendMessage(ChatColor.RED + "Horses can't spawn here.");
            return;
        }

        //
        //  Remove this horse...
        //
        arr.remove(idx);
        JoeUtils.PlayerHorseCollection.put(p.getName(), arr);
        // Empty lists are dropped from the map, and the checks above treat a missing list as no
        // horses.
        if( arr.size() <= 0 ) {
            JoeUtils.PlayerHorseCollection.remove(p.getName());
        }

        //
        //  Restore attributes...
        //
        if( data.isAdult )  horse.setAdult();
        else                horse.setBaby();
        // Runs after setAdult/setBaby so the stored age is the final value.
        horse.setAge( data.age );
        horse.setCarryingChest( data.isCarryingChest );
        // Stored color, style and variant must match Horse enum constant names exactly, because
        // valueOf throws on any other value or on null.
        horse.setColor( Horse.Color.valueOf( data.color ) );
        if( data.name != null && data.name.length() > 0) {
            horse.setCustomName( data.name );
            horse.setCustomNameVisible( true );
        }
        horse.setDomestication(data.domestication);
        horse.setJumpStrength( data.jumpStrength );
        horse.setStyle( Horse.Style.valueOf( data.style ) );
        horse.setTamed( true );
        horse.setOwner( p );
        horse.setVariant( Horse.Variant.valueOf( data.variant ) );
        //
        //  Values at or below -31 are treated as unset...
        //
        try {
            if( data.maxHealth > -31 ) {
                horse.setMaxHealth(data.maxHealth);
            }
        }
        catch( Throwable exc ) {
            JoeUtils.ConsoleMsg( "Unexpected Error setting horse max health to: " + data.maxHealth );
        }
        try {
            // A failure is logged and placement goes on, and the horse keeps its spawned health.
            if( data.health > -31 ) {
                horse.setHealth(data.health);
            }
        }
        catch( Throwable exc ) {
            JoeUtils.ConsoleMsg( "Unexpected Error setting horse health to: " + data.health );
        }
        try {
            if( data.maxDomestication > -31 ) {
                horse.setMaxDomestication(data.maxDomestication);
            }
        }
        catch( Throwable exc ) {
            JoeUtils.ConsoleMsg( "Unexpected Error setting horse max domestication to: " + data.maxDomestication );
        }

        //
        //  Restore inventory if there is one...
        //
        HorseInventory inv = horse.getInventory();
        // With no stored contents the inventory stays as spawned.
        if( data.contents != null ) {
            // using stationary water to fill slots for removal...
            Material fakeMat = Material.STATIONARY_WATER;
            // flag to know if the fake material got added to inventory
            boolean removeArmor = false;
            for( int i = 0; i < data.contents.size(); i++ ) {

                //
                //  For non-horse variants, add a placeholder item before the second entry and remove it after...
                //
                if( i == 1 && !data.variant.equals("HORSE") ) {
                    // addItem fills the first free slot. The placeholder takes the slot after the
                    // first entry, so later entries land one slot further on.
                    removeArmor = true;
                    inv.addItem( new ItemStack( fakeMat, 1) );
                }

                int itemID = data.contents.get(i);
                int cnt = 1;
                // counts are parallel to contents; keep a count of 1 if missing
                try {
                    // A null counts list or a shorter one throws here. The count then stays at 1.
                    cnt = data.counts.get(i);
                }
                catch( Throwable exc ) {
                    JoeUtils.ConsoleMsg( "Unexpected Error: Unable to retrieve count. Player: " +
                        p.getName() +
                            ", idx=" + idx +
                            ", contents.size=" + data.contents.size() );
                }
                // Negative counts are raised to 0.
                if( cnt < 0 ) cnt = 0;
                inv.addItem( new ItemStack( itemID, cnt ) );
            } // end for...
            if( removeArmor ) {
                // Removes every stack of the placeholder material from the inventory.
                inv.remove( fakeMat );
            }
        }

        //
        //  Show success msg...
        //
        p.sendMessage(ChatColor.GREEN + "You retrieve a horse from your collection!");

    } // end HandlePlaceHorse()

    //
    //  Generic Command Handler...
    //
    public boolean onCommand( CommandSender cs, Command cmd, String label, String[] args ) {

        //
        //  Make things easier by declaring now...
        //
        String command = cmd.getName();

        //
        //  See if we should handle it...
        //
        if( command.equalsIgnoreCase("hc") || command.equalsIgnoreCase("hcollect") ) {

            //
            //  NOTE: Debug toggle always works regardless of permissions on/off
            //
            if( cs.isOp() && args.length == 1 && args[0].equalsIgnoreCase("debug") ) {
                // Flips on each call, and only an op typing exactly "debug" reaches it.
                JoeUtils.DebugPerms = !JoeUtils.DebugPerms;
                String msg = ChatColor.LIGHT_PURPLE + "Joe Horse Collect -- Permission debug mode set to: " + ChatColor.WHITE + JoeUtils.DebugPerms;
                if( cs instanceof Player ) {
                    cs.sendMessage(msg);
                }
                JoeUtils.ConsoleMsg(msg);
                return true;
            }

            //
            //  Handle collect...
            //
            HandleCollectHorse(cs);
            return true;
        }

        if( command.equalsIgnoreCase("hp") || command.equalsIgnoreCase("hplace") ) {

            HandlePlaceHorse( cs, args );
            return true;

        }
        if( command.equalsIgnoreCase("hl") || command.equalsIgnoreCase("hlist") ) {
            // Non-player senders get no reply. Returning true stops Bukkit from printing the usage
            // text.
            if( cs instanceof Player ) {
                JoeUtils.ShowHorses((Player) cs);
            }
            return true;
        }
        if( command.equalsIgnoreCase("hr") || command.equalsIgnoreCase("hrandom") ) {
            if( cs instanceof Player ) {
                JoeUtils.CreateRandomHorse((Player)cs);
            }
            return true;
        }

        //
        //  Save the collection on demand (ops only)...
        //
        if( command.equalsIgnoreCase("hsave") ) {

            // Non-ops get no reply, and the command still counts as handled.
            if( cs.isOp() ) {

                long ms1 = System.currentTimeMillis();
                JoeUtils.SaveHorseCollection();
                long ms2 = System.currentTimeMillis();
                cs.sendMessage(ChatColor.GREEN + "Horse Collection Saved. " + ChatColor.WHITE + "Took " + (ms2 - ms1) + " ms" );

            }
            return true;

        } // end hsave
        else
            return false;
    }

} // end class JoeHorseCollect
