package app.usage

/**
 * The host of the trip screens (the usage activity): it owns the two view models the screens
 * share, so every screen of one trip works on the same usage and Bluetooth connection.
 */
interface UsageScreen {
    /**
     * Screens read both view models from the host activity rather than creating their own.
     */
    val viewModel: UsageViewModel
    val binding: UsageBluetoothViewModel
}
