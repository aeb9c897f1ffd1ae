package joe.crump.horsecollect;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.junit.Before;
import org.junit.Test;

import standin.Main;

//
//  Runs the plug-in on the stand-in server (plugin.yml, onEnable) and types what a player would...
//
public class JoeHorseCollectTest {

    /**
     * Resolved against the working directory, as JoeUtils' own relative save path is, so both name
     * the same file.
     */
    static final File SaveFile = new File( "plugins/JoeHorseCollect/HorseCollection.dat" );
    Main host;

    @Before
    public void start() throws Exception {
        // Removes any file left by an earlier test; delete() just returns false when there is
        // none.
        SaveFile.delete();
        JoeUtils.DebugPerms = false;
        // The console sender is one static object shared by every host, so messages from earlier
        // tests are dropped before console() reads it.
        Bukkit.getConsoleSender().received.clear();
        enable();
    }

    void enable() throws Exception {
        // A new Main brings a new world, player, server and scheduler, so horses, op state,
        // permission nodes and repeating tasks start fresh; statics such as JoeUtils' map do not.
        host = new Main();
        host.load( getClass().getClassLoader() );
    }

    /**
     * Types each line in order and returns the horse Steve then sits on, or null. For example,
     * "summon HORSE", "ride", "tame" spawns a horse two blocks east, mounts the nearest horse and
     * tames it.
     */
    Horse ride( String... lines ) {
        for( String line : lines ) host.type( line );
        return (Horse) host.player.getVehicle();
    }

    /**
     * Gives "" when Steve has received nothing, so contains() checks fail plainly instead of
     * throwing.
     */
    String told() {
        List<String> r = host.player.received;
        return r.isEmpty() ? "" : r.get( r.size() - 1 );
    }

    String console() {
        return String.join( "\n", Bukkit.getConsoleSender().received );
    }

    List<Horse> horses() {
        return host.world.entities.stream().filter( e -> e instanceof Horse ).map( e -> (Horse) e ).toList();
    }

    @Test
    public void disableSavesAndEnableLoads() throws Exception {
        // Clearing the static map after onDisable means the "1. " line from /hl can only come from
        // what was saved and then read back at the next enable.
        ride( "summon HORSE", "ride", "tame", "/hc" );
        host.stop();
        JoeUtils.PlayerHorseCollection.clear();
        enable();
        host.type( "/hl" );
        assertTrue( told().contains( "1. " ) );
    }

    @Test
    public void collectStoresTheRiddenHorse() {
        Horse horse = ride( "summon HORSE", "ride", "tame" );
        host.type( "/hcollect" );
        assertTrue( told().contains( "store your horse" ) );
        // Entity.remove() also ejects the rider, so both the world list and Steve's vehicle are
        // checked.
        assertFalse( host.world.entities.contains( horse ) || host.player.isInsideVehicle() );
        assertEquals( 1, JoeUtils.PlayerHorseCollection.get( "Steve" ).size() );
    }

    @Test
    public void placeRestoresAttributesAndStacks() {
        // addItem fills the first free slots, so 329x1, 5x10 and 3x4 land in slots 0, 1 and 2.
        // setBaby sets age to -24000, so age and adulthood must come back too.
        Horse old = ride( "summon HORSE", "ride", "tame", "name Bessie", "chest", "give 329 1", "give 5 10", "give 3 4" );
        old.setBaby();
        // The regex drops every parenthesised part, which removes the location and any "(hidden)"
        // mark, so the placed horse may stand elsewhere.
        String was = old.toString().replaceAll( "\\(.*?\\)", "" );
        ride( "/hc", "/hplace" );
        assertTrue( told().contains( "retrieve" ) );
        assertEquals( was, horses().get( 0 ).toString().replaceAll( "\\(.*?\\)", "" ) );
        assertNull( JoeUtils.PlayerHorseCollection.get( "Steve" ) );
    }

    @Test
    public void listNumbersFromOne() {
        // Two horses are collected, the first named A and the second an unnamed MULE. ShowHorses
        // sends a header and one line per horse, so the last two messages are entries 1 and 2.
        ride( "summon HORSE", "ride", "tame", "name A", "/hc", "summon MULE", "ride", "tame", "/hc", "/hl" );
        List<String> r = host.player.received;
        assertTrue( r.get( r.size() - 2 ).contains( "1. \u00a7fA" ) );
        assertTrue( told().contains( "2. \u00a7fUnnamed\u00a77 MULE" ) );
    }

    @Test
    public void randomHorseAppearsAtThePlayer() {
        host.type( "/hr" );
        // The Location stub does not override equals, so this passes only because
        // CreateRandomHorse spawns at the very object p.getLocation() returns.
        assertEquals( host.player.getLocation(), horses().get( 0 ).getLocation() );
        assertTrue( told().contains( horses().get( 0 ).getVariant().name() ) );
    }

    @Test
    public void hsaveSavesForOpsOnly() {
        ride( "/hsave" );
        assertFalse( SaveFile.exists() );
        ride( "op", "/hsave" );
        assertTrue( SaveFile.exists() && told().contains( "Saved" ) && told().contains( " ms" ) );
    }

    @Test
    public void debugFlipsAndShowsLimitChecks() {
        // After "op", every unset node answers true through the stub's isOp fallback.
        // GetHorseLimit therefore stops at the first tier it tries, 20, which the debug line
        // printed at the next /hc shows.
        ride( "summon HORSE", "ride", "tame", "/hc", "summon HORSE", "ride", "tame", "op", "/hc debug" );
        assertTrue( JoeUtils.DebugPerms && told().contains( "true" ) );
        host.type( "/hc" );
        assertTrue( console().contains( "joe.horsecollect.limit.20 = true" ) );
        // Typed without a slash, so the console sends it; the flag is expected to flip back.
        host.type( "hc debug" );
        assertFalse( JoeUtils.DebugPerms );
    }

    @Test
    public void intervalSaveRunsEvery30MinutesWithHorses() {
        // 36000 ticks are 30 minutes at 20 ticks a second. At this first mark the collection is
        // empty, and no file or "Saved" line is expected.
        host.type( "tick 36000" );
        assertFalse( SaveFile.exists() || console().contains( "Saved" ) );
        ride( "summon HORSE", "ride", "tame", "/hc", "tick 35999" );
        assertFalse( SaveFile.exists() );
        // This tick is the 72000th since enable, the second 30-minute mark, now with one horse
        // stored.
        host.type( "tick 1" );
        assertTrue( SaveFile.exists() );
        // One horse held by one player gives a total of 1, 1 player, an average of 1/1 printed as
        // 1.00, and Steve as the largest holder with 1.
        assertTrue( console().contains( "1 total horses. 1 players. 1.00 avg. MAX: Steve w/1" ) );
    }

    @Test
    public void oldSavesLoadAsV3AndPlace() throws Exception {
        // Writes a save in the older shapes. LoadHorseCollection copies each V3 field by name from
        // these objects. A field the old class lacks stays at the -31 it presets for health,
        // maxHealth and maxDomestication, or stays null for counts.
        HorseCollectData v1 = new HorseCollectData();
        HorseCollectData_V2 v2 = new HorseCollectData_V2();
        v1.variant = v2.variant = "HORSE";
        v1.color = v2.color = "BLACK";
        v1.style = v2.style = "WHITE";
        v1.isAdult = v2.isAdult = v1.isCarryingChest = v2.isCarryingChest = true;
        v1.name = "Old";
        v1.contents = v2.contents = new ArrayList<>( List.of( 5 ) );
        v2.counts = new ArrayList<>( List.of( 7 ) );
        v2.health = 12;
        HashMap<String, ArrayList<Object>> save = new HashMap<>();
        save.put( "Steve", new ArrayList<>( List.of( v1, v2 ) ) );
        try( ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( SaveFile ) ) ) {
            out.writeObject( save );
        }
        enable();
        ArrayList<HorseCollectData_V3> arr = JoeUtils.PlayerHorseCollection.get( "Steve" );
        assertEquals( "Old", arr.get( 0 ).name );
        assertNull( arr.get( 0 ).counts );
        assertEquals( -31, arr.get( 0 ).health, 0 );
        assertEquals( List.of( 7 ), arr.get( 1 ).counts );
        assertEquals( 12, arr.get( 1 ).health, 0 );
        assertEquals( -31, arr.get( 1 ).maxHealth, 0 );
        assertEquals( -31, arr.get( 1 ).maxDomestication );
        // "/hp 1" places the first entry; the plain "/hp" then takes the one left. The V1 horse
        // has no counts, so its item is expected back with amount 1, and the V2 horse's with 7.
        ride( "/hp 1", "/hp" );
        assertEquals( 1, horses().get( 0 ).getInventory().getContents()[0].getAmount() );
        assertEquals( 7, horses().get( 1 ).getInventory().getContents()[0].getAmount() );
        assertEquals( 12, horses().get( 1 ).getHealth(), 0 );
    }

    @Test
    public void collectRefusals() {
        host.type( "/hc" );
        assertTrue( told().contains( "have to be riding" ) );
        ride( "summon HORSE", "ride", "/hc" );
        assertTrue( told().contains( "must be tamed" ) );
        // Steve is not op, so unset nodes are false. nocollect is set true first to get the
        // refusal; collect is set true before the next /hc.
        ride( "tame", "perm joe.horsecollect.nocollect true", "/hc" );
        assertTrue( told().contains( "don't have access" ) );
        ride( "perm joe.horsecollect.collect true", "/hc" );
        // The /hc just before stored horse 1, and the loop stores horses 2 and 3. The third pass
        // is refused at DefaultLimit 3, because Steve holds no limit node, so its horse stays in
        // the world as the only one.
        for( int i = 0; i < 3; i++ ) ride( "summon HORSE", "ride", "tame", "/hc" );
        assertTrue( told().contains( "No room! You have \u00a7f3" ) && told().endsWith( "limit is \u00a7f3" ) );
        assertEquals( 1, horses().size() );
        // Sent by the console, which is not a Player. The expected text shows RainbowString with
        // "bi": each character gets its color, then BOLD, then ITALIC.
        host.type( "hc" );
        assertTrue( console().contains( "\u00a7l\u00a7oJ" ) );
    }

    @Test
    public void placeRefusals() {
        host.type( "/hp" );
        assertTrue( told().contains( "no horses collected" ) );
        ride( "summon HORSE", "ride", "tame", "/hc", "summon HORSE", "ride", "tame", "/hc", "/hp" );
        assertTrue( told().contains( "more than one horse" ) );
        // With two horses stored, only 1 and 2 are valid, so 0 and 3 must be refused with no horse
        // spawned.
        host.type( "/hp 0" );
        assertTrue( told().endsWith( "Invalid number specified: \u00a7b0" ) );
        host.type( "/hp 3" );
        assertTrue( told().endsWith( "\u00a7b3" ) && horses().isEmpty() );
    }

    @Test
    public void nonHorseInventoryIsPlacedAroundThePlaceholderSlot() {
        // Items 329, 9, 5 and 3 fill slots 0 to 3. Removing id 9 leaves slot 1 empty, while
        // StoreHorse keeps only filled slots, as [329, 5, 3]. The slot arrays, nulls included,
        // must still print alike after placing.
        Horse donkey = ride( "summon DONKEY", "ride", "tame", "chest", "give 329 1", "give 9 1", "give 5 10", "give 3 4" );
        donkey.getInventory().remove( Material.STATIONARY_WATER );
        String was = donkey.getInventory().toString();
        ride( "/hc", "/hp" );
        assertEquals( was, horses().get( 0 ).getInventory().toString() );
    }

    @Test
    public void limitIsTheHighestLimitPermissionHeld() {
        // Tiers are tried 20, 10, 5. Steve is not op, so limit.20 is false, and limit.10 is the
        // first one he holds.
        ride( "perm joe.horsecollect.limit.5 true", "perm joe.horsecollect.limit.10 true" );
        assertEquals( 10, JoeUtils.GetHorseLimit( host.player ) );
    }

}
