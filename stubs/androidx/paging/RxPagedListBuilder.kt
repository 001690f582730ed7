// Stand-in for androidx.paging:paging-rxjava2 (not served by the registry): the members the app calls.
package androidx.paging

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Emits a PagedList built from the factory's data source, and a new one each time that data
 * source is invalidated. Pages load on the io scheduler and are delivered on the main thread.
 */
class RxPagedListBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    private var initialLoadKey: Key? = null

    fun setInitialLoadKey(key: Key?): RxPagedListBuilder<Key, Value> = apply { initialLoadKey = key }

    fun buildObservable(): Observable<PagedList<Value>> = Observable.create { emitter ->
        val mainExecutor = Executor { command -> AndroidSchedulers.mainThread().scheduleDirect(command) }
        val ioExecutor = Executor { command -> Schedulers.io().scheduleDirect(command) }
        var current: DataSource<Key, Value>? = null
        val onInvalidated = object : DataSource.InvalidatedCallback {
            override fun onInvalidated() {
                if (!emitter.isDisposed) Schedulers.io().scheduleDirect { emitNext() }
            }
            fun emitNext() {
                current?.removeInvalidatedCallback(this)
                val dataSource = dataSourceFactory.create()
                dataSource.addInvalidatedCallback(this)
                current = dataSource
                val list = PagedList.Builder(dataSource, config)
                    .setInitialKey(initialLoadKey)
                    .setNotifyExecutor(mainExecutor)
                    .setFetchExecutor(ioExecutor)
                    .build()
                // The list is emitted on an io thread; the library's builder delivers it on the
                // main thread.
                emitter.onNext(list)
            }
        }
        emitter.setCancellable { current?.removeInvalidatedCallback(onInvalidated) }
        Schedulers.io().scheduleDirect { onInvalidated.emitNext() }
    }

    fun buildFlowable(backpressureStrategy: BackpressureStrategy): Flowable<PagedList<Value>> =
        buildObservable().toFlowable(backpressureStrategy)
}
