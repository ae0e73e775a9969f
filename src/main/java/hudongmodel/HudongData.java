package hudongmodel;

import adhost.AdHost;

/** A chapter's interaction data (comments, bullet comments) and its settings. */
public class HudongData {

    public AdHost config;
}
