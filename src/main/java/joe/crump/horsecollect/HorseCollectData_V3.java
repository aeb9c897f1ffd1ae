package joe.crump.horsecollect;

import java.io.Serializable;
import java.util.ArrayList;

//
//  Captures data about the horse we can store to restore later (i.e. will use for load/save)...
//
class HorseCollectData_V3 implements Serializable {

    //
    //  Attributes (in v1)...
    //
    String name;                    // the name (or Unnamed)
    String style;                   // e.g. "WHITE", "WHITEFIELD", etc
    String variant;                 // e.g. "HORSE", "DONKEY", "MULE"
    int age;
    ArrayList<Integer> contents;    // inventory contents (id's only)
    long dateStored;                // date it was stored
    String color;

    Boolean isAdult;
    Boolean isCarryingChest;
    double jumpStrength;
    int domestication;

    //
    //  Attributes (added in v2)...
    //
    ArrayList<Integer> counts;                  // counts which are parallel to the ArrayList contents; will be NULL for v1
    /**
     * Placement treats health the same way and calls setHealth only when it is above -31.
     */
    double health;                              // the health of the horse

    //
    //  Attributes (added in v3)...
    //
    int maxDomestication;
    /**
     * Placement applies maxHealth and maxDomestication only when they are above -31, so any value
     * at or below that is skipped as unset.
     */
    double maxHealth;

}
