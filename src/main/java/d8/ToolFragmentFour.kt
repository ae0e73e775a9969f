/*
 * A Fragment subclass with no members of its own.
 */
package d8

import androidx.fragment.app.Fragment

class ToolFragmentFour : Fragment()
