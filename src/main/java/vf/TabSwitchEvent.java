package vf;

/** The shelf asks its home to show the store's recommendation tab. */
public class TabSwitchEvent {
}
