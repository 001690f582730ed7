/*
 * Maps rows of the user_credentials_wrapper table, whose created_at text MigrationConverters turns
 * into a Date. UserCredentialsDao reads the newest row, and toUserEntity copies it into the user
 * table shape. Equality, hashing and toString cover all four columns.
 */
package app.credentials.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

@Entity(tableName = "user_credentials_wrapper")
@TypeConverters(MigrationConverters::class)
class MigrationUserEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Long?,

    @ColumnInfo(name = "user_id")
    var userId: Long?,

    @ColumnInfo(name = "user_credentials_content")
    var wrapper: String?,

    @ColumnInfo(name = "created_at")
    var createdAt: Date?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MigrationUserEntity

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (wrapper != other.wrapper) return false
        // Date equality compares milliseconds, but the stored text keeps only whole seconds, so an
        // entity that is saved and loaded again can differ from the original.
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, matching the null-safe comparisons in equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (wrapper?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MigrationUserEntity(id=$id, userId=$userId, wrapper=$wrapper, createdAt=$createdAt)"
    }
}
