/*
 * Provides fixed tables mapping two-letter postal codes to display names for US states, the
 * District of Columbia, territories and the AA, AE and AP armed forces codes. Each table is built
 * once when the class loads, through Kotlin's linkedMapOf, into a LinkedHashMap, so iteration
 * returns entries in the order they are written. That order is not sorted by code: AP follows AR,
 * MP follows ND, and AA and AE sit between UT and VT. The four tables differ only in whether
 * Alaska, Hawaii, the territories, FM and PW are included, and nothing here filters at run time.
 */
package app.launch;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import androidx.activity.n_2;

/**
 * Holds only the four static tables below; the class has no methods.
 */
public final class StateNames {

    /**
     * Fullest base table, 60 entries: all 50 states plus DC, AS, GU, MH, MP, PR, VI and the AA, AE
     * and AP codes. The field is final, but the map itself is mutable, so a put or remove by any
     * caller changes the table that every other reader sees. Keys are upper-case codes matched
     * exactly, so get("al") returns null. Adding a code that is already present keeps its first
     * position and only replaces the name, because a LinkedHashMap keeps insertion order when a
     * key is re-inserted.
     */
    public final static LinkedHashMap<String,String> allStates = MapsKt.linkedMapOf(
            new Pair<>("AL", "Alabama")
            , new Pair<>("AK", "Alaska")
            , new Pair<>("AS", "American Samoa")
            , new Pair<>("AZ", "Arizona")
            , new Pair<>("AR", "Arkansas"),
            new Pair<>("AP", "Armed Forces Pacific")
            , new Pair<>("CA", "California")
            , new Pair<>("CO", "Colorado")
            , new Pair<>("CT", "Connecticut")
            , new Pair<>("DE", "Delaware")
            , new Pair<>("DC", "District of Columbia")
            , new Pair<>("FL", "Florida")
            , new Pair<>("GA", "Georgia")
            , new Pair<>("GU", "Guam")
            , new Pair<>("HI", "Hawaii")
            , new Pair<>("ID", "Idaho")
            , new Pair<>("IL", "Illinois"),
            new Pair<>("IN", "Indiana")
            , new Pair<>("IA", "Iowa")
            , new Pair<>("KS", "Kansas")
            , new Pair<>("KY", "Kentucky")
            , new Pair<>("LA", "Louisiana")
            , new Pair<>("ME", "Maine")
            , new Pair<>("MH", "Marshall Islands"),
            new Pair<>("MD", "Maryland")
            , new Pair<>("MA", "Massachusetts")
            , new Pair<>("MI", "Michigan")
            , new Pair<>("MN", "Minnesota")
            , new Pair<>("MS", "Mississippi")
            , new Pair<>("MO", "Missouri")
            , new Pair<>("MT", "Montana")
            , new Pair<>("NE", "Nebraska")
            , new Pair<>("NV", "Nevada")
            , new Pair<>("NH", "New Hampshire")
            , new Pair<>("NJ", "New Jersey")
            , new Pair<>("NM", "New Mexico"),
            new Pair<>("NY", "New York")
            , new Pair<>("NC", "North Carolina")
            , new Pair<>("ND", "North Dakota")
            , new Pair<>("MP", "Northern Mariana Islands")
            , new Pair<>("OH", "Ohio")
            , new Pair<>("OK", "Oklahoma")
            , new Pair<>("OR", "Oregon")
            , new Pair<>("PA", "Pennsylvania")
            , new Pair<>("PR", "Puerto Rico")
            , new Pair<>("RI", "Rhode Island")
            , new Pair<>("SC", "South Carolina")
            , new Pair<>("SD", "South Dakota")
            , new Pair<>("TN", "Tennessee")
            , new Pair<>("TX", "Texas")
            , new Pair<>("UT", "Utah")
            , new Pair<>("AA", "AA - Various Armed Forces"),
            new Pair<>("AE", "AE - Various Armed Forces")
            , new Pair<>("VT", "Vermont")
            , new Pair<>("VA", "Virginia")
            , new Pair<>("VI", "Virgin Islands")
            , new Pair<>("WA", "Washington")
            , new Pair<>("WV", "West Virginia")
            , new Pair<>("WI", "Wisconsin")
            , new Pair<>("WY", "Wyoming"));

    /**
     * 53 entries: allStates without AK, AS, GU, HI, MP, PR and VI, with the rest kept in the same
     * order. MH, DC and the AA, AE and AP codes stay in, so membership here is decided by this
     * list rather than by geography. A code that is valid in allStates, such as HI, returns null
     * from this table, so callers that switch between the two tables must handle that null.
     */
    public final static LinkedHashMap<String,String> contiguousStates = MapsKt.linkedMapOf(
            new Pair<>("AL", "Alabama")
            , new Pair<>("AZ", "Arizona")
            , new Pair<>("AR", "Arkansas"),
            new Pair<>("AP", "Armed Forces Pacific")
            , new Pair<>("CA", "California")
            , new Pair<>("CO", "Colorado")
            , new Pair<>("CT", "Connecticut")
            , new Pair<>("DE", "Delaware")
            , new Pair<>("DC", "District of Columbia")
            , new Pair<>("FL", "Florida")
            , new Pair<>("GA", "Georgia")
            , new Pair<>("ID", "Idaho")
            , new Pair<>("IL", "Illinois"),
            new Pair<>("IN", "Indiana")
            , new Pair<>("IA", "Iowa")
            , new Pair<>("KS", "Kansas")
            , new Pair<>("KY", "Kentucky")
            , new Pair<>("LA", "Louisiana")
            , new Pair<>("ME", "Maine")
            , new Pair<>("MH", "Marshall Islands"),
            new Pair<>("MD", "Maryland")
            , new Pair<>("MA", "Massachusetts")
            , new Pair<>("MI", "Michigan")
            , new Pair<>("MN", "Minnesota")
            , new Pair<>("MS", "Mississippi")
            , new Pair<>("MO", "Missouri")
            , new Pair<>("MT", "Montana")
            , new Pair<>("NE", "Nebraska")
            , new Pair<>("NV", "Nevada")
            , new Pair<>("NH", "New Hampshire")
            , new Pair<>("NJ", "New Jersey")
            , new Pair<>("NM", "New Mexico"),
            new Pair<>("NY", "New York")
            , new Pair<>("NC", "North Carolina")
            , new Pair<>("ND", "North Dakota")
            , new Pair<>("OH", "Ohio")
            , new Pair<>("OK", "Oklahoma")
            , new Pair<>("OR", "Oregon")
            , new Pair<>("PA", "Pennsylvania")
            , new Pair<>("RI", "Rhode Island")
            , new Pair<>("SC", "South Carolina")
            , new Pair<>("SD", "South Dakota")
            , new Pair<>("TN", "Tennessee")
            , new Pair<>("TX", "Texas")
            , new Pair<>("UT", "Utah")
            , new Pair<>("AA", "AA - Various Armed Forces"),
            new Pair<>("AE", "AE - Various Armed Forces")
            , new Pair<>("VT", "Vermont")
            , new Pair<>("VA", "Virginia")
            , new Pair<>("WA", "Washington")
            , new Pair<>("WV", "West Virginia")
            , new Pair<>("WI", "Wisconsin")
            , new Pair<>("WY", "Wyoming"));

    /**
     * 62 entries: allStates plus FM, placed after DC, and PW, placed after PR. Palau therefore
     * follows Puerto Rico instead of sitting in name order. Everything else, including where AA
     * and AE sit, matches allStates entry for entry, so this is the table to use when FM and PW
     * must appear alongside every other code.
     */
    public final static LinkedHashMap<String,String> statesWithTerritories = MapsKt.linkedMapOf(
            new Pair<>("AL", "Alabama")
            , new Pair<>("AK", "Alaska")
            , new Pair<>("AS", "American Samoa")
            , new Pair<>("AZ", "Arizona")
            , new Pair<>("AR", "Arkansas")
            , new Pair<>("AP", "Armed Forces Pacific")
            , new Pair<>("CA", "California")
            , new Pair<>("CO", "Colorado")
            , new Pair<>("CT", "Connecticut")
            , new Pair<>("DE", "Delaware")
            , new Pair<>("DC", "District of Columbia"),
            new Pair<>("FM", "Federated States of Micronesia")
            , new Pair<>("FL", "Florida")
            , new Pair<>("GA", "Georgia")
            , new Pair<>("GU", "Guam")
            , new Pair<>("HI", "Hawaii")
            , new Pair<>("ID", "Idaho")
            , new Pair<>("IL", "Illinois"),
            new Pair<>("IN", "Indiana")
            , new Pair<>("IA", "Iowa")
            , new Pair<>("KS", "Kansas")
            , new Pair<>("KY", "Kentucky")
            , new Pair<>("LA", "Louisiana")
            , new Pair<>("ME", "Maine")
            , new Pair<>("MH", "Marshall Islands"),
            new Pair<>("MD", "Maryland")
            , new Pair<>("MA", "Massachusetts")
            , new Pair<>("MI", "Michigan")
            , new Pair<>("MN", "Minnesota")
            , new Pair<>("MS", "Mississippi")
            , new Pair<>("MO", "Missouri")
            , new Pair<>("MT", "Montana")
            , new Pair<>("NE", "Nebraska")
            , new Pair<>("NV", "Nevada")
            , new Pair<>("NH", "New Hampshire")
            , new Pair<>("NJ", "New Jersey")
            , new Pair<>("NM", "New Mexico"),
            new Pair<>("NY", "New York")
            , new Pair<>("NC", "North Carolina")
            , new Pair<>("ND", "North Dakota")
            , new Pair<>("MP", "Northern Mariana Islands")
            , new Pair<>("OH", "Ohio")
            , new Pair<>("OK", "Oklahoma")
            , new Pair<>("OR", "Oregon")
            , new Pair<>("PA", "Pennsylvania")
            , new Pair<>("PR", "Puerto Rico")
            , new Pair<>("PW", "Palau")
            , new Pair<>("RI", "Rhode Island")
            , new Pair<>("SC", "South Carolina")
            , new Pair<>("SD", "South Dakota")
            , new Pair<>("TN", "Tennessee")
            , new Pair<>("TX", "Texas")
            , new Pair<>("UT", "Utah")
            , new Pair<>("AA", "AA - Various Armed Forces"),
            new Pair<>("AE", "AE - Various Armed Forces")
            , new Pair<>("VT", "Vermont")
            , new Pair<>("VA", "Virginia")
            , new Pair<>("VI", "Virgin Islands")
            , new Pair<>("WA", "Washington")
            , new Pair<>("WV", "West Virginia")
            , new Pair<>("WI", "Wisconsin")
            , new Pair<>("WY", "Wyoming"));

    /**
     * The arguments list 55 codes: those of contiguousStates plus FM after DC and PW after PA. AK,
     * HI and the territories left out of contiguousStates are absent here too, while FM, MH and PW
     * appear. From NJ on, entries are written as n_2.M0 calls, while the earlier ones use the Pair
     * constructor.
     */
    public final static LinkedHashMap<String,String> contiguousStatesWithPalau = MapsKt.linkedMapOf(
            new Pair<>("AL", "Alabama")
            , new Pair<>("AZ", "Arizona")
            , new Pair<>("AR", "Arkansas")
            , new Pair<>("AP", "Armed Forces Pacific")
            , new Pair<>("CA", "California")
            , new Pair<>("CO", "Colorado")
            , new Pair<>("CT", "Connecticut")
            , new Pair<>("DE", "Delaware")
            , new Pair<>("DC", "District of Columbia"),
            new Pair<>("FM", "Federated States of Micronesia")
            , new Pair<>("FL", "Florida")
            , new Pair<>("GA", "Georgia")
            , new Pair<>("ID", "Idaho")
            , new Pair<>("IL", "Illinois"),
            new Pair<>("IN", "Indiana")
            , new Pair<>("IA", "Iowa")
            , new Pair<>("KS", "Kansas")
            , new Pair<>("KY", "Kentucky")
            , new Pair<>("LA", "Louisiana")
            , new Pair<>("ME", "Maine")
            , new Pair<>("MH", "Marshall Islands"),
            new Pair<>("MD", "Maryland")
            , new Pair<>("MA", "Massachusetts")
            , new Pair<>("MI", "Michigan")
            , new Pair<>("MN", "Minnesota")
            , new Pair<>("MS", "Mississippi")
            , new Pair<>("MO", "Missouri")
            , new Pair<>("MT", "Montana")
            , new Pair<>("NE", "Nebraska")
            , new Pair<>("NV", "Nevada")
            , new Pair<>("NH", "New Hampshire")
            , n_2.M0("NJ", "New Jersey")
            , n_2.M0("NM", "New Mexico"),
            n_2.M0("NY", "New York")
            , n_2.M0("NC", "North Carolina")
            , n_2.M0("ND", "North Dakota")
            , n_2.M0("OH", "Ohio")
            , n_2.M0("OK", "Oklahoma")
            , n_2.M0("OR", "Oregon")
            , n_2.M0("PA", "Pennsylvania")
            , n_2.M0("PW", "Palau")
            , n_2.M0("RI", "Rhode Island")
            , n_2.M0("SC", "South Carolina")
            , n_2.M0("SD", "South Dakota")
            , n_2.M0("TN", "Tennessee")
            , n_2.M0("TX", "Texas")
            , n_2.M0("UT", "Utah")
            , n_2.M0("AA", "AA - Various Armed Forces"),
            n_2.M0("AE", "AE - Various Armed Forces")
            , n_2.M0("VT", "Vermont")
            , n_2.M0("VA", "Virginia")
            , n_2.M0("WA", "Washington")
            , n_2.M0("WV", "West Virginia")
            , n_2.M0("WI", "Wisconsin")
            , n_2.M0("WY", "Wyoming"));
}
