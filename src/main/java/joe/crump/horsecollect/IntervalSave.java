/*
 * Saves the shared per-player horse collection held in JoeUtils.PlayerHorseCollection, then logs
 * how long the save took and summary statistics. run() returns early when the map is null or
 * empty; otherwise it saves first, then walks every player entry to total the horses, count
 * players holding at least one, and track the player with the most.
 */
package joe.crump.horsecollect;

import java.util.ArrayList;

import org.bukkit.ChatColor;

//
//  Task for regularly saving all data...
//
public class IntervalSave implements Runnable {

    @Override
    public void run() {

        //
        //  Verify we have data...
        //
        if( JoeUtils.PlayerHorseCollection == null || JoeUtils.PlayerHorseCollection.size() <= 0 )
            return;

        //
        //  Save collection and show stats about how long it took...
        //
        long startMS = System.currentTimeMillis();
        // The elapsed time covers only this save, because the end time is read when the message
        // below is built.
        JoeUtils.SaveHorseCollection();
        JoeUtils.ConsoleMsg(ChatColor.AQUA + "*** Saved Horse Collections: " + ChatColor.WHITE
                + String.format( "Took %d ms.", (System.currentTimeMillis() - startMS) ) );

        //
        //  Show details on number of horses...
        //
        int numPlayers = 0, totalHorses = 0, nHorses, maxHorsesByPlayer = 0;
        // Stays "N/A" with a max of 0 if every entry is null or empty.
        String maxHorsesPlayer = "N/A";
        for( String playername : JoeUtils.PlayerHorseCollection.keySet() ) {

            ArrayList<HorseCollectData_V3> arr = JoeUtils.PlayerHorseCollection.get(playername);
            if( arr == null ) continue;

            nHorses = arr.size();
            // Null or empty lists add to neither the player count nor the horse total.
            if( nHorses <= 0 ) continue;

            totalHorses += nHorses;
            // Strict greater-than keeps the first player met on a tie.
            if( nHorses > maxHorsesByPlayer ) {
                maxHorsesByPlayer = nHorses;
                maxHorsesPlayer = playername;
            }
            numPlayers++;

        } // end for playername

        double horsesPerPlayer = 0;
        // The guard avoids dividing by zero; for example, 7 horses across 2 players prints 3.50.
        if( numPlayers > 0 ) {
            horsesPerPlayer = totalHorses / (double)numPlayers;
        }

        JoeUtils.ConsoleMsg( ChatColor.DARK_GRAY + "Horse Collection Details: "
                + String.format( "%d total horses. %d players. %.2f avg. MAX: %s w/%d",
                        totalHorses, numPlayers, horsesPerPlayer, maxHorsesPlayer, maxHorsesByPlayer ) );

    } // end run()

} // end class IntervalSave
