/*
 * Base screen that takes both view models from a UsageScreen and, once ready, asks for Bluetooth
 * to be enabled.
 */
package app.usage

import androidx.appcompat.app.AppCompatActivity
import app.bluetooth.message.BluetoothResultCodeType
import app.di.transition.BaseController

abstract class UsageBaseFragment : BaseController(), BaseView {
    lateinit var viewModel: UsageViewModel
    lateinit var bluetoothViewModel: UsageBluetoothViewModel

    /**
     * Must run before onViewReady, because the lateinit view models are unset until this call.
     */
    protected open fun bindViewModels(viewModelProvider: UsageScreen) {
        viewModel = viewModelProvider.viewModel
        bluetoothViewModel = viewModelProvider.binding
    }

    override fun onViewReady() {
        (activity as AppCompatActivity?)?.let {
            viewModel.bluetoothChecker.enableBluetoothIfNeeded(it)
        }
    }

    /**
     * Empty defaults, so subclasses override only the results they show.
     */
    override fun showResult(result: BluetoothResultCodeType) {}

    override fun showProblem(problem: BluetoothResultCodeType.MissingKey) {}
}
