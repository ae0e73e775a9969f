package ttsdata;

import java.io.Serializable;

/** The offer of reading aloud with several voices (one per role): its title and description. */
public class TtsMultiRolesInfo implements Serializable {

    public String title;
    public String desc;
}
