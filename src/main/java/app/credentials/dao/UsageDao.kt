/*
 * Room access to the usage table, with reads returned as RxJava Singles.
 */
package app.credentials.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Single

@Dao
interface UsageDao {
    /**
     * The id with the highest value counts as the latest row, and an empty table fails the Single.
     */
    @Query("SELECT * FROM usage ORDER BY ID DESC LIMIT 1")
    fun loadLatest(): Single<UsageEntity>

    @Query("SELECT * FROM usage WHERE ID IN(:ids)")
    fun loadByIds(ids: List<Long>): Single<List<UsageEntity>>

    @Update
    fun update(usage: UsageEntity)

    /**
     * The default conflict strategy aborts, so inserting an existing id throws.
     */
    @Insert
    fun insert(vararg usages: UsageEntity)

    @Query("DELETE FROM usage")
    fun deleteAll()

}
