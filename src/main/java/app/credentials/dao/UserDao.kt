package app.credentials.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Single

@Dao
interface UserDao {
    /**
     * createdAt is text in the pattern yyyy-MM-dd HH:mm:ss, so this ordering is chronological; an
     * empty table fails the Single.
     */
    @Query("SELECT * FROM user ORDER BY createdAt DESC LIMIT 1")
    fun loadLatest(): Single<UserEntity>

    /**
     * FAIL makes a duplicate id throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insert(vararg users: UserEntity)

    @Update(onConflict = OnConflictStrategy.FAIL)
    fun update(user: UserEntity)

    @Query("DELETE FROM user")
    fun deleteAll()
}
