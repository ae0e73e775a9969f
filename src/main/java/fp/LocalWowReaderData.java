package fp;

/** The shelf head's reading-reward entry; statName is what its showing is reported as. */
public class LocalWowReaderData {

    public String statName;
}
