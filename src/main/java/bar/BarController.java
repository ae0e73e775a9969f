package bar;

/** Styles a screen's system bars when applied. */
public interface BarController {

    void apply();
}
