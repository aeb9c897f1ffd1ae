package joe.crump.horsecollect;

import java.io.Serializable;
import java.util.ArrayList;

//
//  Captures data about the horse we can store to restore later (i.e. will use for load/save)...
//
class HorseCollectData implements Serializable {

    //
    //  Attributes to make it easy to save/restore later...
    //
    String name;                    // the name (or Unnamed)
    String style;                   // e.g. "WHITE", "WHITEFIELD", etc
    String variant;                 // e.g. "HORSE", "DONKEY", "MULE"
    int age;
    /**
     * Only item ids are kept here; stack sizes are first stored in the V2 class, as a counts list
     * parallel to this one.
     */
    ArrayList<Integer> contents;    // inventory contents (id's only)
    long dateStored;                // date it was stored
    String color;

    Boolean isAdult;
    Boolean isCarryingChest;
    double jumpStrength;
    int domestication;

}
