/*
 * Reads the newest user_credentials_wrapper row by created_at, and an empty table fails the
 * Single.
 */
package app.credentials.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single

@Dao
interface UserCredentialsDao {
    @Query("SELECT * FROM user_credentials_wrapper ORDER BY created_at DESC LIMIT 1")
    fun loadLatest(): Single<MigrationUserEntity>
}
