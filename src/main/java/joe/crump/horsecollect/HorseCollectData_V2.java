package joe.crump.horsecollect;

import java.io.Serializable;
import java.util.ArrayList;

//
//  Captures data about the horse we can store to restore later (i.e. will use for load/save)...
//
class HorseCollectData_V2 implements Serializable {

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

    /**
     * Boxed Boolean: a null here throws NullPointerException wherever it is unboxed to a plain
     * boolean.
     */
    Boolean isAdult;
    Boolean isCarryingChest;
    double jumpStrength;
    int domestication;

    //
    //  Attributes (added in v2)...
    //
    double health;                              // the health of the horse
    ArrayList<Integer> counts;                  // counts which are parallel to the ArrayList contents; will be NULL for v1

}
