package ixdatra

import androidx.fragment.app.Fragment

class IxdaTraFragment : Fragment()
