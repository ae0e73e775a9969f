/*
 * An empty Fragment subclass with no views or behaviour of its own.
 */
package e8

import androidx.fragment.app.Fragment

class ToolFragmentSeven : Fragment()
