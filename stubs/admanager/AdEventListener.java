// Stand-in for the ad managers' event listener.
package admanager;

public interface AdEventListener {
}
