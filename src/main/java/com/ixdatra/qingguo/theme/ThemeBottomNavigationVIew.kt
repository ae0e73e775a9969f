package com.ixdatra.qingguo.theme

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen's bottom tab bar.
 */
class ThemeBottomNavigationVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs)
