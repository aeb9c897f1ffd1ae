// Stand-in for a Bukkit server, which no registry here serves: it loads each plug-in jar under
// plugins/ and reads console lines until "stop". "/<command> <args>" is typed by the player Steve,
// "<command> <args>" at the console, and the other lines are the host actions of hostAction().
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {

    public final Server server = new Server();
    public final World world = new World();
    public final Player player = new Player( "Steve", world, new Location( 0, 64, 0 ) );
    private final ArrayList<JavaPlugin> plugins = new ArrayList<>();
    private final HashMap<String, Object[]> commands = new HashMap<>();   // name or alias -> { plugin, command }

    public static void main( String[] args ) throws Exception {
        Main host = new Main();
        File[] jars = new File( "plugins" ).listFiles( ( dir, name ) -> name.endsWith( ".jar" ) );
        for( File jar : jars == null ? new File[0] : jars ) {
            host.load( new URLClassLoader( new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader() ) );
        }
        BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
        for( String line; (line = in.readLine()) != null && !line.trim().equals( "stop" ); ) {
            if( !line.isBlank() ) host.type( line.trim() );
        }
        host.stop();
    }

    //
    //  Reads the plug-in's plugin.yml, creates its main class and enables it...
    //
    public void load( ClassLoader loader ) throws Exception {
        Map<String, Object> yml = new Yaml().load( loader.getResourceAsStream( "plugin.yml" ) );
        JavaPlugin plugin = (JavaPlugin) loader.loadClass( (String) yml.get( "main" ) ).getDeclaredConstructor().newInstance();
        plugin.init( server, new PluginDescriptionFile( (String) yml.get( "name" ), String.valueOf( yml.get( "version" ) ) ) );
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get( "commands" );
        for( String name : declared.keySet() ) {
            Object[] target = { plugin, new Command( name ) };
            commands.put( name, target );
            for( Object alias : (List<Object>) declared.get( name ).getOrDefault( "aliases", List.of() ) ) {
                commands.put( alias.toString(), target );
            }
        }
        plugins.add( plugin );
        plugin.onEnable();
    }

    public void stop() {
        // Only onDisable is called; Bukkit would also cancel the plug-in's scheduled tasks, which
        // stay in this scheduler.
        for( JavaPlugin plugin : plugins ) plugin.onDisable();
    }

    //
    //  One console line: a plug-in's command (by the player when it starts with /) or a host action...
    //
    public void type( String line ) {
        boolean byPlayer = line.startsWith( "/" );
        String[] words = line.substring( byPlayer ? 1 : 0 ).trim().split( "\\s+" );
        String[] args = Arrays.copyOfRange( words, 1, words.length );
        Object[] target = commands.get( words[0].toLowerCase() );
        try {
            if( !byPlayer && hostAction( words[0], args ) ) return;
            // The result of onCommand is dropped and no permission declared in plugin.yml is
            // tested. Bukkit sends the usage text when onCommand returns false and refuses senders
            // lacking the command's permission.
            if( target == null ) System.out.println( "Unknown command: " + line );
            else ((JavaPlugin) target[0]).onCommand( byPlayer ? player : Bukkit.getConsoleSender(), (Command) target[1], words[0], args );
        }
        catch( RuntimeException exc ) {
            System.out.println( "Error in '" + line + "': " + exc );
        }
    }

    //
    //  What the game itself would do: op, deop, perm <node> true|false, summon <VARIANT>, ride, tame,
    //  name <text>, chest, give <id> <amount>, horses, tick <n>...
    //
    private boolean hostAction( String action, String[] args ) {
        Horse ridden = player.getVehicle() instanceof Horse ? (Horse) player.getVehicle() : null;
        if( ridden == null && List.of( "tame", "name", "chest", "give" ).contains( action ) ) {
            System.out.println( player.getName() + " rides no horse." );
            return true;
        }
        switch( action ) {
            case "op", "deop" -> player.setOp( action.equals( "op" ) );
            case "perm" -> player.setPermission( args[0], Boolean.parseBoolean( args[1] ) );
            case "summon" -> {
                Location at = player.getLocation();
                Horse horse = (Horse) world.spawnEntity( new Location( at.x + 2, at.y, at.z ), EntityType.HORSE );
                horse.setVariant( Horse.Variant.valueOf( args[0].toUpperCase() ) );
                ridden = horse;
            }
            case "ride" -> {
                for( Entity e : world.entities ) {
                    if( e instanceof Horse && (ridden == null || e.getLocation().distance( player.getLocation() )
                            < ridden.getLocation().distance( player.getLocation() )) ) ridden = (Horse) e;
                }
                if( ridden != null ) ridden.setPassenger( player );
            }
            case "tame" -> {
                ridden.setTamed( true );
                ridden.setOwner( player );
            }
            case "name" -> {
                ridden.setCustomName( String.join( " ", args ) );
                ridden.setCustomNameVisible( true );
            }
            case "chest" -> ridden.setCarryingChest( true );
            case "give" -> ridden.getInventory().addItem( new ItemStack( Integer.parseInt( args[0] ), Integer.parseInt( args[1] ) ) );
            case "horses" -> {
                int n = 0;
                for( Entity e : world.entities ) {
                    if( e instanceof Horse ) {
                        n++;
                        System.out.println( "Horse " + e );
                    }
                }
                System.out.println( n + " horse(s) in the world." );
                return true;
            }
            // Time passes only through this action, so repeating tasks run only when a line asks
            // for ticks, unlike a server that ticks on its own.
            case "tick" -> server.getScheduler().tick( Long.parseLong( args[0] ) );
            default -> {
                return false;
            }
        }
        System.out.println( ridden == null ? "Done." : "Horse " + ridden );
        return true;
    }

}
