/*
 * Maps rows of the user table, keeping createdAt as a plain string, so the column needs no
 * converter. toUserEntity fills these rows from MigrationUserEntity. Equality, hashing and
 * toString cover all four columns.
 */
package app.credentials.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
class UserEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Long?,
    var userId: Long? = null,
    var wrapper: String? = null,
    var createdAt: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserEntity

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (wrapper != other.wrapper) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Null columns hash as 0 to match the null-safe field comparisons in equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (wrapper?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserEntity(id=$id, userId=$userId, wrapper=$wrapper, createdAt=$createdAt)"
    }
}
