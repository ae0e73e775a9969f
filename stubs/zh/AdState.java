// Stand-in for the shelf ad's states: no shelf ad is ever shown.
package zh;

public enum AdState {
    AD_SHOW,
    AD_REMOVE,
    AD_FREEZE
}
