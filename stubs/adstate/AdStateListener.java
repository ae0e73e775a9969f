// Stand-in for a listener of ad state changes (no ads here).
package adstate;

public interface AdStateListener {
}
