/*
 * Prints what two placed widgets show before and after a tap, with no assertions, using the real
 * clock.
 */
package com.example.dozenalclock

import android.appwidget.AppWidgetManager
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher's part: places two widgets, shows them, taps the time of one, shows them again. */
@RunWith(RobolectricTestRunner::class)
class WidgetExample {
    @Test
    fun run() {
        val launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        // The test relies on creation through the shadow manager running the provider's first
        // update, which fills both widgets.
        val ids = launcher.createWidgets(DozenalClockWidget::class.java, R.layout.dozenal_clock_widget, 2)
        fun view(id: Int, view: Int) = launcher.getViewFor(id).findViewById<TextView>(view)!!
        fun show() = ids.forEach { println("widget $it: ${view(it, R.id.appwidget_text).text}  ${view(it, R.id.widget_dateview).text}") }
        show()
        // The tap's work only takes effect once the main looper idles on the next line. Without
        // that idling, the second show() would repeat the first output.
        view(ids[0], R.id.appwidget_text).performClick()
        ShadowLooper.idleMainLooper()
        println("after a tap on widget ${ids[0]}:")
        show()
    }
}
