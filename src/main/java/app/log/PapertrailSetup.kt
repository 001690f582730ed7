/*
 * Rebuilds the logback setup so that every SLF4J event is sent as a syslog line over UDP to the
 * given host and port. Resetting the context first discards any earlier appenders. Custom
 * converters are registered, a pattern encoder is built, and a syslog appender is wrapped in an
 * async appender that queues events before sending. That async appender is attached to the root
 * logger. Each part is started before the next one uses it.
 */
package app.log

import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.PatternLayout
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import com.papertrailapp.logback.Syslog4jAppender
import java.util.Properties
import org.tuxdude.logback.extensions.LogColorizer
import org.productivity.java.syslog4j.impl.net.udp.UDPNetSyslogConfig
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PapertrailSetup {

    fun configure(host: String, port: Int) {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext

        // clear all previous settings
        context.reset()

        // setup log colorizer colors
        val properties = Properties().apply {
            this["COLORIZER_COLORS"] = "boldred@,yellow@,green@,blue@,cyan@"
        }

        context.putProperties(properties)

        // Create the syslog config
        val config = UDPNetSyslogConfig().apply {
            this.host = host
            this.port = port
            // The pattern below already carries the timestamp and host field, so the syslog
            // library does not add its own.
            isSendLocalName = false
            isSendLocalTimestamp = false
            maxMessageLength = 128000
        }

        // Custom pattern for papertrail
        val converterMap = PatternLayout.defaultConverterMap
        // These entries go into logback's global converter map and must be present before the
        // encoder parses the pattern, or %user and %highlight would not resolve.
        converterMap["user"] = DeviceUserConverter::class.java.name
        converterMap["highlight"] = LogColorizer::class.java.name
        val version = "4.0.4"
// Create the encoder

        val encoder = PatternLayoutEncoder().apply {
            this.context = context
            // The pattern follows the syslog line layout: version 1, timestamp, the %user text in
            // the host field, an app name, and dashes for the empty process, message and
            // structured-data fields.
            this.pattern =
                "1 %d{yyyy-MM-dd'T'HH:mm:ss,SSS} %user Android_$version - - - %highlight(%-5level) %m%n"
            start()
        }

        val sysLogAppender = Syslog4jAppender<ILoggingEvent>().apply {
            this.context = context
            syslogConfig = config
            // The appender reuses the started encoder's layout, which is why the encoder is
            // started first.
            layout = encoder.layout
            start()
        }

        val asyncAppender = AsyncAppender().apply {
            addAppender(sysLogAppender)
            start()
        }

        // "ROOT" can be replaced with a logger of your choice
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        rootLogger.addAppender(asyncAppender)
    }
}
