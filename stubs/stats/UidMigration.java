// Stand-in for the statistics uid migration: nothing is migrated, its state stays 0.
package stats;

public final class UidMigration {

    public static int state;

    private UidMigration() {
    }
}
