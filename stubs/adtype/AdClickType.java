// Stand-in for the ad SDK's click kinds (no ad is ever shown here).
package adtype;

public enum AdClickType {
    CLICK,
    SLIDE
}
