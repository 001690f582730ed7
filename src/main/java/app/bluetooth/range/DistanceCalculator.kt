package app.bluetooth.range

class DistanceCalculator {

    companion object {
        private var referenceRssi = -59

        fun getReferenceRssi() = referenceRssi

        // Estimates the distance from the ratio of the received RSSI to the reference RSSI
        fun estimateDistance(referenceRssi: Int = getReferenceRssi(), rssi: Double): Double {
            // A zero RSSI means no reading; -1.0 is returned as a sentinel instead of a distance.
            if (rssi == 0.0)
                return -1.0

            // Both values are negative dBm, so the ratio is positive; e.g. -70 / -59 is about
            // 1.19.
            val ratio = rssi * 1.0 / referenceRssi
            return if (ratio < 1.0)
                Math.pow(ratio, 10.0)
            else {
                val accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111
                accuracy
            }
        }
    }
}
