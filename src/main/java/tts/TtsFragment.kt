/*
 * Declares a Fragment subclass that adds nothing to the base class.
 */
package tts

import androidx.fragment.app.Fragment

class TtsFragment : Fragment()
