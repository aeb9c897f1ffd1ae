// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ArrayList<Runnable> tasks = new ArrayList<>();
    private final ArrayList<long[]> times = new ArrayList<>();     // per task: next tick due, period
    private long now;

    public int scheduleSyncRepeatingTask( JavaPlugin plugin, Runnable task, long delay, long period ) {
        tasks.add( task );
        times.add( new long[] { now + delay, period } );
        return tasks.size();
    }

    //
    //  Lets n ticks pass, running each task when it falls due...
    //
    public void tick( long n ) {
        for( long end = now + n; now < end; ) {
            now++;
            for( int i = 0; i < tasks.size(); i++ ) {
                long[] t = times.get( i );
                if( t[0] <= now ) {
                    t[0] = now + t[1];
                    tasks.get( i ).run();
                }
            }
        }
    }

}
