// Stand-in for the reader engine's voice-player callback: what it hears when a chapter it asked for is ready.
package controller;

public interface ChapterCallback {

    void onLoaded(int index);

    /** code 0: not loadable, 1: locked, 2: network; index is the chapter asked for. */
    void onFailed(int code, int index);
}
