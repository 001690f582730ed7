// Stand-in for logback-colorizer (org.tuxdude.logback.extensions, not served by the registry): the "highlight" converter.
package org.tuxdude.logback.extensions

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.pattern.CompositeConverter

/**
 * Wraps the text of its child pattern in ANSI colour codes chosen by the event's level.
 *
 * The colours come from the context property COLORIZER_COLORS: five comma-separated entries
 * "foreground@background" for ERROR, WARN, INFO, DEBUG and TRACE, each colour one of black, red,
 * green, yellow, blue, magenta, cyan or white, optionally prefixed by "bold"; either side may be
 * empty. Without the property the defaults below apply.
 */
class LogColorizer : CompositeConverter<ILoggingEvent>() {

    private var codes: List<String> = parse(DEFAULT_COLORS)

    override fun start() {
        val colors = context?.getProperty(COLORS_PROPERTY)
        if (!colors.isNullOrBlank()) {
            codes = parse(colors)
        }
        super.start()
    }

    override fun transform(event: ILoggingEvent, `in`: String): String {
        val index = when (event.level.toInt()) {
            Level.ERROR_INT -> 0
            Level.WARN_INT -> 1
            Level.INFO_INT -> 2
            Level.DEBUG_INT -> 3
            else -> 4
        }
        val code = codes.getOrElse(index) { "" }
        return if (code.isEmpty()) `in` else ESC + "[" + code + "m" + `in` + ESC + "[0m"
    }

    companion object {
        const val COLORS_PROPERTY = "COLORIZER_COLORS"
        private const val DEFAULT_COLORS = "boldred@,yellow@,green@,blue@,cyan@"
        private const val ESC = "\u001b"

        private val COLOR_INDEX = listOf("black", "red", "green", "yellow", "blue", "magenta", "cyan", "white")

        /** One SGR parameter string per level, e.g. "1;31" for bold red; "" for no colour. */
        private fun parse(colors: String): List<String> = colors.split(',').map { entry ->
            val parts = entry.trim().split('@')
            val parameters = mutableListOf<String>()
            parts.getOrNull(0)?.let { color(it, 30) }?.let { parameters += it }
            parts.getOrNull(1)?.let { color(it, 40) }?.let { parameters += it }
            parameters.joinToString(";")
        }

        private fun color(name: String, base: Int): String? {
            var color = name.trim().toLowerCase()
            val bold = color.startsWith("bold")
            if (bold) color = color.removePrefix("bold")
            val index = COLOR_INDEX.indexOf(color)
            if (index < 0) return null
            return if (bold) "1;${base + index}" else "${base + index}"
        }
    }
}
