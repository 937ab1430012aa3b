package in.calrivio.tuneradio.model;

/**
 * A station stored in the favourites table: the same fields as a station of the list.
 */
public class Favorite_model extends Allstation_model {
}
