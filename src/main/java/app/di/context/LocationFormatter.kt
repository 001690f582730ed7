/*
 * Renders a Location as one line of text: coordinates to eight decimals, accuracy, speed in km/h,
 * an eight-point compass direction and the fix time in Brazilian format, writing "inválida" for
 * sentinel values.
 */
package app.di.context

import android.location.Location
import android.util.Range
import app.extensions.formatMillisBrazilian

/**
 * Descreve a localização em texto: coordenadas, precisão, velocidade, direção e horário.
 */
fun Location.customDescription(): String {
  /**
   * Retorna um [Range] de tolerância em torno do bearing informado.
   */
  fun bearingRange(bearing: Float, error: Float = 22.5f) = Range(
    bearing - error,
    bearing + error
  )

  // A latitude or longitude of -180.0 or 0.0 is invalid, as is an accuracy or speed of -1. Speed
  // in m/s times 3.6 gives km/h, so 10 m/s shows 36.0km/h. Each direction covers ±22.5°, so 350°
  // matches the 360° range and reads N.
  return "<${if (latitude == -180.0 || latitude == 0.0) "inválida" else "%.8f".format(latitude)}," +
    "${if (longitude == -180.0 || longitude == 0.0) "inválida" else "%.8f".format(longitude)}>" +
    " +/-${if (accuracy == -1f) "inválida" else "%.1fm"
      .format(accuracy)}" +
    "\t(velocidade: ${if (speed == -1f) "inválida" else
      "%.1fkm/h".format(speed * 60 * 60 / 1000)},\t" +
    "direção: ${ when(bearing) {
        in bearingRange(0f) ->            "⬆️ N "
        in bearingRange(360f) ->          "⬆️ N "
        in bearingRange(45f) ->           "↗️ NE"
        in bearingRange(90f) ->           "➡️ E "
        in bearingRange(135f) ->          "↘️ SE"
        in bearingRange(180f) ->          "⬇️ S "
        in bearingRange(225f) ->          "↙️ SW"
        in bearingRange(270f) ->          "⬅️ W "
        in bearingRange(315f) ->          "↖️ NW"
        else ->                           "inválida"
    } } )" +
    "\t@ ${formatMillisBrazilian(time)}"
}
