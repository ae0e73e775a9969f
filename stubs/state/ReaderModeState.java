// Stand-in for the reader engine's mode: online unless it reads offline.
package state;

public class ReaderModeState {

    public static boolean offlineMode;
}
