package receiver;

import android.content.BroadcastReceiver;

/** The base of the module's broadcast receivers for the reader and its downloads. */
public abstract class StoryBaseReceiver extends BroadcastReceiver {
}
