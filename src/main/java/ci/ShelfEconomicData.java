package ci;

import java.io.Serializable;

/** The money-saving offer the shelf's dialog shows: its title and text. */
public class ShelfEconomicData implements Serializable {

    public String title;
    public String content;
}
