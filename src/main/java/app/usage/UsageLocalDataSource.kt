/*
 * Wraps the shared Room usage DAO in RxJava calls that read, cache and clear Usage records,
 * converting with toData and toEntity. Only the latest-usage read is put on the IO scheduler; the
 * other calls run wherever the caller subscribes.
 */
package app.usage

import android.content.Context
import androidx.room.EmptyResultSetException
import app.credentials.dao.UsageDao
import br.com.bramelor.data.Error
import br.com.bramelor.data.Usage
import br.com.bramelor.database.AppDatabase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UsageLocalDataSource(context: Context) {

    var context: Context = context

    /**
     * Looked up on each access, but AppDatabase shares one DAO, so only the context of the first
     * lookup in the process is used.
     */
    val usageDao: UsageDao
        get() = AppDatabase.getSharedUsageDao(context)

    fun getLatestUsage(): Single<Usage> {
        return usageDao.loadLatest()
                .onErrorResumeNext {
                    // An empty table becomes LocalUsageNotFound; every other error passes through
                    // unchanged.
                    if (it is EmptyResultSetException) {
                        Single.error(Error.LocalUsageNotFound())
                    } else {
                        Single.error(it)
                    }
                }.map {
                    // A null result from toData is treated the same as an empty table.
                    it.toData() ?: throw Error.LocalUsageNotFound()
                }
                .subscribeOn(Schedulers.io())
    }

    fun saveUsage(usage: Usage?): Completable {
        return Completable.fromCallable {
            // Passing null clears the whole cache rather than one row.
            if (usage == null) {
                // remove cached usage
                usageDao.deleteAll()
            } else {
                val usageEntity = usage.toEntity()
                // If insert throws for any reason, update is tried instead. A failure in update
                // itself propagates through the Completable.
                try {
                    usageDao.insert(usageEntity)
                } catch (t: Throwable) {
                    usageDao.update(usageEntity)
                }
            }
        }
    }

    fun getUsages(ids: List<Long>): Single<List<Usage>> {
        return usageDao.loadByIds(ids)
                .map { it.mapNotNull { it.toData() } }
    }

    fun clearUsages(): Completable {
        return Completable.fromCallable {
            // Any DAO failure is replaced by GenericError, so the original cause is lost.
            try {
                usageDao.deleteAll()
            } catch (e: Throwable) {
                throw Error.GenericError()
            }
        }
    }
}
