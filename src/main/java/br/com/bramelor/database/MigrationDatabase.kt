/*
 * Provides one lazily built Room database at version 10 that holds a single credentials entity,
 * with a cached DAO. The builder knows only the 9 to 10 step and allows destructive fallback, so a
 * file at any other older version has its tables dropped and recreated empty. The 9 to 10 step
 * writes a fixed row into room_master_table. It then rebuilds user_credentials_wrapper with the
 * version 10 schema, keeping at most one existing row.
 */
package br.com.bramelor.database

import android.content.ContentValues
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.credentials.dao.MigrationUserEntity
import app.credentials.dao.UserCredentialsDao
import kotlin.io.use

@Database(entities = [MigrationUserEntity::class], version = 10)
abstract class MigrationDatabase : RoomDatabase() {

    companion object {
        var inMemory = false
        var databaseName = "bramelor.db"
        private var instance: MigrationDatabase? = null
        private var sharedUserDao: UserCredentialsDao? = null

        fun getDatabase(context: Context): MigrationDatabase {

            if (instance == null) {

                instance = (if (inMemory)
                    Room.inMemoryDatabaseBuilder(context, MigrationDatabase::class.java).allowMainThreadQueries()
                else
                    Room.databaseBuilder(context, MigrationDatabase::class.java, databaseName))
                    .addMigrations(Migration9To10())
                    .fallbackToDestructiveMigration()
                    .build()
            }

            return instance!!
        }

        fun getUserDao(context: Context): UserCredentialsDao {
            if (sharedUserDao == null) {
                sharedUserDao = getDatabase(context).userDao()
            }
            return sharedUserDao!!
        }
    }

    abstract fun userDao(): UserCredentialsDao

    class Migration9To10 : Migration(9, 10) {

        override fun migrate(database: SupportSQLiteDatabase) {
            //atualiza o identity
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // room_master_table is where Room keeps the identity value it checks on open. INSERT
            // OR REPLACE overwrites an existing row with the same id instead of raising a
            // conflict.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"720180f45bcc874a66ffea764dc0dd9b\")")
            //verifica se tem registro na tabela?
            runCatching {
                // Everything after this point runs inside runCatching. A missing table or any SQL
                // or cursor error is swallowed, so the migration still finishes with only the
                // identity row written.
                val cursor = database.query("SELECT * FROM 'user_credentials_wrapper'")
                cursor.use {
                    // Only the first row is read; any other rows are lost when the table is
                    // dropped below.
                    if (cursor.moveToFirst()) {
                        // If a column is absent, getColumnIndex gives -1 and the read throws.
                        // runCatching then catches it, and the old table is left as it was.
                        val idxHash = cursor.getColumnIndex("id")
                        val id = cursor.getLong(idxHash)
                        val idxHash2 = cursor.getColumnIndex("user_id")
                        val userId = cursor.getString(idxHash2)
                        val idxHash3 = cursor.getColumnIndex("user_credentials_content")
                        val content = cursor.getString(idxHash3)
                        val idxHash4 = cursor.getColumnIndex("created_at")
                        val createdAt = cursor.getString(idxHash4)
                        // The values are copied out before the table the cursor reads from is
                        // dropped.
                        val insertValues = ContentValues()
                        insertValues.run {
                            put("id", id)
                            put("user_id", userId)
                            put("user_credentials_content", content)
                            put("created_at", createdAt)
                        }
                        database.run {
                            // Dropping and recreating the table gives it the exact column set and
                            // primary key that version 10 expects.
                            execSQL("DROP TABLE IF EXISTS `user_credentials_wrapper`")
                            execSQL("CREATE TABLE IF NOT EXISTS `user_credentials_wrapper` (`id` INTEGER, `user_id` INTEGER, `user_credentials_content` TEXT, `created_at` TEXT, PRIMARY KEY(`id`))")
                            // Conflict flag 0 is CONFLICT_NONE. The table was just recreated
                            // empty, so the single row cannot clash.
                            insert("user_credentials_wrapper", 0, insertValues)
                        }

                    } else {
                        // With no rows to keep, the table is only rebuilt with the new schema.
                        database.run {
                            execSQL("DROP TABLE IF EXISTS `user_credentials_wrapper`")
                            execSQL("CREATE TABLE IF NOT EXISTS `user_credentials_wrapper` (`id` INTEGER, `user_id` INTEGER, `user_credentials_content` TEXT, `created_at` TEXT, PRIMARY KEY(`id`))")
                        }
                    }
                }
            }
        }
    }
}
