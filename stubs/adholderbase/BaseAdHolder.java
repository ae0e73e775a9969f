// Stand-in for the base of the reader's ad holders.
package adholderbase;

import admanager.AdEventListener;

public class BaseAdHolder {

    public AdEventListener listener;
}
