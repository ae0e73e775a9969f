package ixdatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.wenyang.rd.R

/**
 * The short-play tab: the watch-history card (IndexSecondView) above the recommended list
 * (IndexThirdView), in one NestedScrollView.
 */
class IxdaTraFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_short_play, container, false)
}
