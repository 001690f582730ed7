package app.credentials.dao

import java.util.Date
import org.joda.time.DateTime

/**
 * Copies a migrated row into the user table shape, writing createdAt as pattern text and falling
 * back to the current time when it is null.
 */
fun MigrationUserEntity.toUserEntity(): UserEntity {
    return UserEntity(
        id = id,
        userId = userId,
        wrapper = wrapper,
        createdAt = MigrationConverters.getFormatter().print(DateTime(createdAt ?: Date()))
    )
}
