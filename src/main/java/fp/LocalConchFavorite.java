package fp;

/** The shelf head's favourites entry; statName is what its showing is reported as. */
public class LocalConchFavorite {

    public String statName;
}
