package nk;

/** A switch that turns a newer flow of the module on. */
public class FeatureSwitch {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
