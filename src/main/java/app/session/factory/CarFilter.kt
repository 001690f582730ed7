/*
 * Car filter presets, each pairing a category with a transmission type.
 */
package app.session.factory

import br.com.bramelor.data.Car
import br.com.bramelor.data.CarTransmissionType

enum class CarFilter(val category: String?, val transmission: CarTransmissionType?) {

  ALL(null, null),
  /**
   * Compared with the car's lowercased category name, so any capitalisation passes, while a car
   * with no category name fails.
   */
  COMPACT_MANUAL("compacto", CarTransmissionType.MANUAL),
  SEDAN_AUTOMATIC("sedan", CarTransmissionType.AUTOMATIC);

  // A filter without category or transmission accepts every car
  fun matches(car: Car) = if (category == null || transmission == null) true else car.categoryName?.toLowerCase() == category && car.transmissionType == transmission

}
