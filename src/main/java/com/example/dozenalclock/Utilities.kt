/*
 * Formats the current local time and date in base twelve, writing X and E for the digits ten and
 * eleven. Each function reads the clock on its own, so a time and a date from separate calls can
 * come from different instants.
 */
package com.example.dozenalclock

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun get_doztime(): String {
    val time = LocalDateTime.now()
    val h_formatter = DateTimeFormatter.ofPattern("HH")
    val m_formatter = DateTimeFormatter.ofPattern("mm")
    val s_formatter = DateTimeFormatter.ofPattern("ss")

    val hours = time.format(h_formatter)
    val minutes = time.format(m_formatter)
    val seconds = time.format(s_formatter)

    // 0.17361111111 is 3600 / 20736 (twelve to the fourth), so the second within the hour maps to
    // 0..20735, which is four dozenal digits; 30:00 gives 1800 / 0.1736… = 10368, shown as 6000.
    val centiminutes = ((minutes.toInt() * 60 + seconds.toInt()) / 0.17361111111).toInt()

    val doztime = "${hours.toInt().toString(12)};${centiminutes.toString(12).padStart(4, '0')}"
    // Kotlin's base-twelve toString uses lowercase a and b, which these replacements turn into X
    // and E.
    return doztime.replace("a", "X").replace("b", "E")
}
fun get_shorttime(): String {
    val time = LocalDateTime.now()
    val h_formatter = DateTimeFormatter.ofPattern("HH")
    val m_formatter = DateTimeFormatter.ofPattern("mm")
    val s_formatter = DateTimeFormatter.ofPattern("ss")

    val hours = time.format(h_formatter)
    val minutes = time.format(m_formatter)
    val seconds = time.format(s_formatter)

    // One step is 25 seconds, so the 3600 seconds of an hour give 144 steps (0..143), two dozenal
    // digits; 30:00 gives 72, shown as 60.
    val dozensecs = (minutes.toInt() * 60 + seconds.toInt() ) / 25

    val doztime = "${hours.toInt().toString(12).padStart(2, '0')};${dozensecs.toString(12).padStart(2, '0')}"
    return doztime.replace("a", "X").replace("b", "E")
}

fun get_dozdate(): String {
    val time = LocalDateTime.now()
    val dy_formatter = DateTimeFormatter.ofPattern("dd")
    val m_formatter = DateTimeFormatter.ofPattern("LLL")
    val y_formatter = DateTimeFormatter.ofPattern("yyyy")

    val day = time.format(dy_formatter)
    // Pattern LLL gives the month's short name in the default locale, so it stays as text.
    val month = time.format(m_formatter)
    val year = time.format(y_formatter)

    // The month name is left as is; only the dozenal digits are replaced
    return "${day.toInt().toString(12).replace("a", "X").replace("b", "E")} $month ${year.toInt().toString(12).replace("a", "X").replace("b", "E")}"
}
