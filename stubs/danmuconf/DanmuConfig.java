// Stand-in for the bullet-comment settings: none are configured.
package danmuconf;

public class DanmuConfig {

    /** Chapters between bullet-comment counter resets; 0: no resets. */
    public int turnInterval;
}
