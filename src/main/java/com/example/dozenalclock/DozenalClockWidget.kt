package com.example.dozenalclock

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

/**
 * Implementation of App Widget functionality.
 */
class DozenalClockWidget : AppWidgetProvider() {

    companion object {
        /**
         * Rebuilds the whole view on each call, so the text only changes when an update arrives or
         * the time is tapped.
         */
        internal fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val doztime = get_shorttime()
            val dozdate = get_dozdate()

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.dozenal_clock_widget)
            views.setTextViewText(R.id.appwidget_text, doztime)
            views.setTextViewText(R.id.widget_dateview, dozdate)

            // The widget id as request code gives each widget its own PendingIntent, and
            // FLAG_UPDATE_CURRENT swaps in the latest id list.
            views.setOnClickPendingIntent(
                R.id.appwidget_text,
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    get_proofed_Intent(context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        // Broadcast that asks every instance of this widget to refresh
        protected fun get_proofed_Intent(context: Context): Intent {
            val manager = AppWidgetManager.getInstance(context)
            // Ids are read when the view is built, so the extra lists only the widgets present at
            // that moment.
            val widgetids = manager.getAppWidgetIds(ComponentName(context.packageName, DozenalClockWidget::class.java.name))
            return  Intent(context, DozenalClockWidget::class.java).apply {
                // AppWidgetProvider.onReceive turns this action plus the id extra into an onUpdate
                // call.
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetids)}
        }
    }


    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        val doztime = get_shorttime()
        val dozdate = get_dozdate()
    }

    override fun onReceive(context: Context, intent: Intent) {

        // The base class dispatches update, enable and disable broadcasts, including the tap
        // refresh.
        super.onReceive(context, intent)
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
