/*
 * Checks the widget provider through Robolectric's shadow AppWidgetManager, which plays the
 * launcher. Creation and updates run inside at(...), so the provider's LocalDateTime.now() reads a
 * fixed time before each widget's text views are read back.
 */
package com.example.dozenalclock

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DozenalClockWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val noon = LocalDateTime.of(2026, 12, 16, 12, 0)

    /**
     * The !! fails the test if the widget's views lack the requested id.
     */
    private fun view(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view)!!

    @Test
    fun placedWidgetsShowTheTimeAndDateAndTheLauncherUpdatesThem() {
        val pm = context.packageManager
        val info = pm.getReceiverInfo(ComponentName(context, DozenalClockWidget::class.java), PackageManager.GET_META_DATA)
            .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // The test relies on two next() calls reaching the provider's root element, whose
        // initialLayout attribute is then read.
        info.next(); info.next()
        assertEquals(R.layout.dozenal_clock_widget, info.getAttributeResourceValue(info.getAttributeNamespace(0), "initialLayout", 0))

        // Inside at(noon) the first update renders 12:00 as "10;00" and 16 Dec 2026 as "14 Dec
        // 120X" (16 = 1×12+4, 2026 = 1×1728+2×144+10).
        val ids = at(noon) { widgets.createWidgets(DozenalClockWidget::class.java, R.layout.dozenal_clock_widget, 2) }
        for (id in ids) {
            assertEquals("10;00", view(id, R.id.appwidget_text).text)
            assertEquals("14 Dec 120X", view(id, R.id.widget_dateview).text)
        }
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        // The broadcast is only handled when the looper idles, so the clock is pinned here: 13:00
        // gives "11;00".
        at(noon.plusHours(1)) { ShadowLooper.idleMainLooper() }
        for (id in ids) assertEquals("11;00", view(id, R.id.appwidget_text).text)
    }

    @Test
    fun tappingTheTimeRefreshesEveryWidget() {
        val ids = widgets.createWidgets(DozenalClockWidget::class.java, R.layout.dozenal_clock_widget, 2)
        // These widgets were created at the real time, and "stale" makes any refresh visible.
        for (id in ids) view(id, R.id.appwidget_text).text = "stale"
        // Tapping only the second widget and then checking both shows that one tap refreshes all
        // of them.
        view(ids[1], R.id.appwidget_text).performClick()
        at(noon) { ShadowLooper.idleMainLooper() }
        for (id in ids) assertEquals("10;00", view(id, R.id.appwidget_text).text)
    }
}
