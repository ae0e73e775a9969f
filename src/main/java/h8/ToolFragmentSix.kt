/*
 * An empty fragment with no layout, state or behaviour of its own.
 */
package h8

import androidx.fragment.app.Fragment

class ToolFragmentSix : Fragment()
