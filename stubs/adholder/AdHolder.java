// Stand-in for the reader's ad holder: never given an ad.
package adholder;

import adholderbase.BaseAdHolder;

public class AdHolder extends BaseAdHolder {
}
