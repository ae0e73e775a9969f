/*
 * An empty fragment with no layout, state or behaviour of its own.
 */
package i8

import androidx.fragment.app.Fragment

class ToolFragmentFive : Fragment()
