// Stand-in for the ad SDK's ad sources (no ad is ever shown here).
package adtype;

public enum AdSource {
    NAVIDEO
}
