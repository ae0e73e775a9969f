package novel

import android.content.Context
import tabconfig.NativeShelfFragment

/**
 * The main screen's novel tab: the bookshelf, entered from the bottom bar (entrance type 2).
 */
class NovelFragment : NativeShelfFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        shelfTab.entranceType = 2
    }
}
