package joe.crump.horsecollect;

import org.bukkit.event.Listener;

/**
 * Listen for bukkit events we need to act on...
 */
public class JoeListener implements Listener {

} // end class JoeListener
