// Stand-in for the shelf's VIP entrance data: nobody is a VIP here, so it names no entries.
package fp;

/** The shelf head's entrance data: how many VIP entries, the reading reward, the favourites. */
public class VipChargeRegistry {

    public int count;
    public LocalWowReaderData readerData;
    public LocalConchFavorite conchData;
}
