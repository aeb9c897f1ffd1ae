package joe.crump.horsecollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

//
//  Shared data and helpers for the commands and the save task...
//
public class JoeUtils {

    //
    //  Player name -> stored horses, in the order stored...
    //
    public static HashMap<String, ArrayList<HorseCollectData_V3>> PlayerHorseCollection = new HashMap<>();

    //
    //  When on, GetHorseLimit shows its permission checks on the console...
    //
    public static boolean DebugPerms = false;

    //
    //  Where the collection is saved...
    //
    private static final String SaveFile = "plugins" + File.separator + "JoeHorseCollect" + File.separator + "HorseCollection.dat";

    //
    //  Limit tiers (joe.horsecollect.limit.<n>), highest first, and the limit without any of them...
    //
    private static final int[] LimitTiers = { 20, 10, 5 };
    private static final int DefaultLimit = 3;

    private static final ChatColor[] Rainbow = { ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.GREEN,
            ChatColor.AQUA, ChatColor.BLUE, ChatColor.LIGHT_PURPLE };

    private static final Random Rand = new Random();

    //
    //  Make a folder (and its parents) if it's missing...
    //
    public static void EnsureDirectory( String path ) {

        new File( path ).mkdirs();

    } // end EnsureDirectory()

    //
    //  Load the collection; saves of earlier versions (v1, v2) are converted to V3...
    //
    @SuppressWarnings( "unchecked" )
    public static void LoadHorseCollection() {

        PlayerHorseCollection = new HashMap<>();
        File file = new File( SaveFile );
        if( !file.exists() )
            return;

        try( ObjectInputStream in = new ObjectInputStream( new FileInputStream( file ) ) ) {

            HashMap<String, ArrayList<Object>> saved = (HashMap<String, ArrayList<Object>>) in.readObject();
            for( String playername : saved.keySet() ) {

                ArrayList<HorseCollectData_V3> arr = new ArrayList<>();
                for( Object old : saved.get( playername ) ) {

                    if( old instanceof HorseCollectData_V3 ) {
                        arr.add( (HorseCollectData_V3) old );
                        continue;
                    }

                    //
                    //  Copy every field the older class has; what it lacks stays unset...
                    //
                    HorseCollectData_V3 data = new HorseCollectData_V3();
                    data.health = data.maxHealth = data.maxDomestication = -31;
                    for( Field f : HorseCollectData_V3.class.getDeclaredFields() ) {
                        try {
                            f.set( data, old.getClass().getDeclaredField( f.getName() ).get( old ) );
                        }
                        catch( NoSuchFieldException exc ) {
                        }
                    }
                    arr.add( data );

                } // end for old
                PlayerHorseCollection.put( playername, arr );

            } // end for playername

        }
        catch( Exception exc ) {
            PlayerHorseCollection = new HashMap<>();
            ConsoleMsg( ChatColor.RED + "Unable to load " + SaveFile + ": " + exc );
        }

    } // end LoadHorseCollection()

    //
    //  Save the whole collection...
    //
    public static void SaveHorseCollection() {

        try( ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( SaveFile ) ) ) {
            out.writeObject( PlayerHorseCollection );
        }
        catch( Exception exc ) {
            ConsoleMsg( ChatColor.RED + "Unable to save " + SaveFile + ": " + exc );
        }

    } // end SaveHorseCollection()

    //
    //  Message to the server console (color codes kept)...
    //
    public static void ConsoleMsg( String msg ) {

        Bukkit.getConsoleSender().sendMessage( msg );

    } // end ConsoleMsg()

    //
    //  Each character in the next rainbow color, followed by the formats named ("bi" = bold, italic)...
    //
    public static String RainbowString( String text, String formats ) {

        String fmt = "";
        for( char c : formats.toCharArray() ) {
            if( c == 'b' ) fmt += ChatColor.BOLD;
            if( c == 'i' ) fmt += ChatColor.ITALIC;
        }

        StringBuilder sb = new StringBuilder();
        for( int i = 0; i < text.length(); i++ ) {
            sb.append( Rainbow[i % Rainbow.length] ).append( fmt ).append( text.charAt( i ) );
        }
        return sb.toString();

    } // end RainbowString()

    //
    //  How many horses the player may store: the highest limit permission held, else the default...
    //
    public static int GetHorseLimit( Player p ) {

        for( int n : LimitTiers ) {
            String perm = "joe.horsecollect.limit." + n;
            boolean has = p.hasPermission( perm );
            if( DebugPerms )
                ConsoleMsg( ChatColor.DARK_GRAY + "Horse limit check: " + p.getName() + " " + perm + " = " + has );
            if( has )
                return n;
        }
        if( DebugPerms )
            ConsoleMsg( ChatColor.DARK_GRAY + "Horse limit check: " + p.getName() + " gets the default " + DefaultLimit );
        return DefaultLimit;

    } // end GetHorseLimit()

    //
    //  Capture the horse's data and add it to the player's list...
    //
    public static void StoreHorse( Player p, Horse horse ) {

        HorseCollectData_V3 data = new HorseCollectData_V3();
        data.name = horse.getCustomName();
        data.style = horse.getStyle().name();
        data.variant = horse.getVariant().name();
        data.color = horse.getColor().name();
        data.age = horse.getAge();
        data.isAdult = horse.isAdult();
        data.isCarryingChest = horse.isCarryingChest();
        data.jumpStrength = horse.getJumpStrength();
        data.domestication = horse.getDomestication();
        data.maxDomestication = horse.getMaxDomestication();
        data.health = horse.getHealth();
        data.maxHealth = horse.getMaxHealth();
        data.dateStored = System.currentTimeMillis();

        //
        //  Inventory: ids and counts of the filled slots, in slot order...
        //
        data.contents = new ArrayList<>();
        data.counts = new ArrayList<>();
        for( ItemStack item : horse.getInventory().getContents() ) {
            if( item != null && item.getTypeId() > 0 ) {
                data.contents.add( item.getTypeId() );
                data.counts.add( item.getAmount() );
            }
        }

        PlayerHorseCollection.computeIfAbsent( p.getName(), k -> new ArrayList<>() ).add( data );

    } // end StoreHorse()

    //
    //  List the player's stored horses, numbered as /hp takes them...
    //
    public static void ShowHorses( Player p ) {

        ArrayList<HorseCollectData_V3> arr = PlayerHorseCollection.get( p.getName() );
        if( arr == null || arr.size() <= 0 ) {
            p.sendMessage( ChatColor.YELLOW + "You have no horses collected." );
            return;
        }

        p.sendMessage( ChatColor.GOLD + "Your horses:" );
        for( int i = 0; i < arr.size(); i++ ) {
            HorseCollectData_V3 data = arr.get( i );
            p.sendMessage( ChatColor.AQUA + "" + (i + 1) + ". " + ChatColor.WHITE + (data.name == null ? "Unnamed" : data.name)
                    + ChatColor.GRAY + " " + data.variant + " " + data.color + " " + data.style
                    + ChatColor.DARK_GRAY + " stored " + new Date( data.dateStored ) );
        }

    } // end ShowHorses()

    //
    //  Spawn a horse of random color, style and variant where the player stands...
    //
    public static void CreateRandomHorse( Player p ) {

        Horse horse = (Horse) p.getWorld().spawnEntity( p.getLocation(), EntityType.HORSE );
        horse.setColor( Horse.Color.values()[Rand.nextInt( Horse.Color.values().length )] );
        horse.setStyle( Horse.Style.values()[Rand.nextInt( Horse.Style.values().length )] );
        horse.setVariant( Horse.Variant.values()[Rand.nextInt( Horse.Variant.values().length )] );
        p.sendMessage( ChatColor.GREEN + "A random horse appears: " + ChatColor.WHITE
                + horse.getVariant() + " " + horse.getColor() + " " + horse.getStyle() );

    } // end CreateRandomHorse()

} // end class JoeUtils
