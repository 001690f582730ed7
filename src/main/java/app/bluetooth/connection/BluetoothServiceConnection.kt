/*
 * Binds to BluetoothDeviceService as an Android bound service and forwards car usage calls and
 * event streams to it. attach stores the context and listener, then binds with BIND_AUTO_CREATE.
 * onServiceConnected takes the service from its LocalBinder, hands it the logger and calls the
 * listener. The three stream accessors share the service's processors and throw NoServiceBound
 * while no service is attached. The bound flag is set from the result of bindService and cleared
 * by disconnect or onServiceDisconnected.
 */
package app.bluetooth.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.bluetooth.api.BluetoothLogger as BluetoothMessageLogger
import app.bluetooth.api.UsageInterface as CarUsage
import app.bluetooth.ble.BluetoothPresenter
import app.bluetooth.message.BluetoothResultCodeType
import app.bluetooth.message.BluetoothStatusEvent
import br.com.melvozo.bt.BluetoothDeviceService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class BluetoothServiceConnection: ServiceConnection{

    companion object

    interface OnAttachListener {
        fun onAttached()
    }

    sealed class BluetoothError: Throwable(){

        class NoServiceBound(): BluetoothError()

    }

    /**
     * Null until onServiceConnected; the usage methods and stopService do nothing while it is
     * null.
     */
    var service: BluetoothDeviceService? = null
    var listener: OnAttachListener? = null
    var logger: BluetoothMessageLogger? = null
    /**
     * Set only by attach; sendUsageOrBind reads it and listener!! when no service is attached, so
     * attach must run first.
     */
    lateinit var context: Context
    /**
     * Holds the result of bindService: true once the bind request is accepted, before the
     * connection arrives.
     */
    var bound = false
    val disposable = CompositeDisposable()

    fun handleUsage(usage: CarUsage){
        service?.handleBluetoothContinueCloseCar(usage)
    }

    fun sendUsage(usage: CarUsage){
        service?.handleBluetoothForceCloseCar(usage)
    }

    // Without an attached service, binds again instead of sending
    fun sendUsageOrBind(usage: CarUsage){
        service?.let{
            it.startDiscovery(usage)
        } ?:
        attach(context, listener!!)
    }

    /**
     * Each read builds a new shared Observable and throws if no service is attached yet, so read
     * it after onAttached.
     */
    val eventStream: Observable<BluetoothPresenter.Event> get() {
        return service?.eventProcessor?.toObservable()?.share() ?: throw BluetoothError.NoServiceBound()
    }

    val isBound: Boolean get() {
        return bound
    }

    val resultStream: Observable<BluetoothResultCodeType> get() {
        return service?.resultProcessor?.toObservable()?.share() ?: throw BluetoothError.NoServiceBound()
    }

    fun getStatusStream(): Observable<BluetoothStatusEvent>{
            return service?.showBluetoothDialogProcessor?.toObservable()?.share() ?: throw BluetoothError.NoServiceBound()
    }

    fun attachService(service: BluetoothDeviceService, logger: BluetoothMessageLogger?){
        service.logger = logger
        this.service = service
    }

    fun stopService(){
        service?.let { it.exitService() }
    }

    fun attach(context: Context, onAttachListener: OnAttachListener){
        listener = onAttachListener
        this.context = context
        // A repeat attach while bound only replaces the listener and context.
        if(!bound) {
            bound = context.bindService(
                Intent(context, BluetoothDeviceService::class.java), this,
                Context.BIND_AUTO_CREATE
            )
        }
        logger?.logInfo("Usage", "bound: $bound")
    }

    fun disconnect(){
        if(bound){
            // Cleared before unbinding.
            bound = false
            context.unbindService(this)
        }
    }

    override fun onServiceDisconnected(p0: ComponentName?) {
        disposable.dispose()
        bound = false
        listener = null
    }

    override fun onServiceConnected(p0: ComponentName?, binder: IBinder?) {
        // Any other binder type is ignored and the listener is not called.
        if(binder !== null && binder is BluetoothDeviceService.LocalBinder) {
            attachService(binder.getService(),logger)
            listener?.onAttached()
        }
    }



}
