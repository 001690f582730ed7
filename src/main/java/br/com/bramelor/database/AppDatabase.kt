/*
 * Provides one lazily built Room database for the usage and user tables at schema version 7, plus
 * cached access to their DAOs. getDatabase builds the instance on its first call, using an
 * in-memory store when inMemory is set or the file named by databaseName otherwise. It registers
 * six one-step migrations, so a file at any version from 1 to 6 is upgraded step by step to 7.
 * Both DAO getters go through getDatabase and keep what they receive, so inMemory and databaseName
 * must be set before the first call.
 */
package br.com.bramelor.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.credentials.dao.UsageDao
import app.credentials.dao.UsageEntity
import app.credentials.dao.UserDao
import app.credentials.dao.UserEntity
import app.credentials.dao.ValueConverters

@Database(entities = [UsageEntity::class, UserEntity::class], version = 7)
@TypeConverters(ValueConverters::class)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        var inMemory = false
        var databaseName = "bramelor_fixed.sqlite"
        /**
         * Stays null until the first getDatabase call, and every later call returns that same
         * object.
         */
        private var instance: AppDatabase? = null
        private var sharedUsageDao: UsageDao? = null
        private var sharedUserDao: UserDao? = null

        /**
         * Each object moves the schema up by one version, and Room runs them in sequence. For
         * example, a version 4 file gets 4To5, then 5To6, then 6To7.
         */
        private val migration1To2 = Migration1To2()
        val migration2To3 = Migration2To3()
        val migration3To4 = Migration3To4()
        val migration4To5 = Migration4To5()
        val migration5To6 = Migration5To6()
        val migration6To7 = Migration6To7()

        fun getDatabase(context: Context): AppDatabase {

            if (instance == null) {

                val builder = if (inMemory)
                    // Only the in-memory path turns off Room's main-thread check; the file-backed
                    // builder keeps the default.
                    Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries()
                else
                    Room.databaseBuilder(context, AppDatabase::class.java, databaseName)

                // Room needs a complete path from the stored version to 7, and no destructive
                // fallback is set here. Without any one of these steps, opening a file at that
                // version fails.
                instance = builder
                    .addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .addMigrations(migration3To4)
                    .addMigrations(migration4To5)
                    .addMigrations(migration5To6)
                    .addMigrations(migration6To7)
                    .build()
            }

            return instance!!
        }

        fun getSharedUsageDao(context: Context): UsageDao {
            if (sharedUsageDao == null) {
                // The DAO is fetched once and reused on every later call.
                sharedUsageDao = getDatabase(context).usageDao()
            }
            return sharedUsageDao!!
        }

        fun getSharedUserDao(context: Context): UserDao {
            if (sharedUserDao == null) {
                sharedUserDao = getDatabase(context).userDao()
            }
            return sharedUserDao!!
        }

    }

    abstract fun usageDao(): UsageDao
    abstract fun userDao(): UserDao

    class Migration1To2 : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // Rows that already exist get NULL in each added column, here and in the later ALTER
            // TABLE steps.
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'extra' VARCHAR")
        }
    }

    class Migration2To3 : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'packLongKmCost' REAL")
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'packLongKmThreshold' REAL")
        }
    }

    class Migration3To4 : Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'carCardPassword' VARCHAR")
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'carCardRegistration' VARCHAR")
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'carCardName' VARCHAR")
        }
    }

    class Migration4To5 : Migration(4, 5) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'carThumbnailUrl' VARCHAR")
        }
    }

    class Migration5To6 : Migration(5, 6) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'usage' ADD COLUMN 'reportTrip' VARCHAR")
        }
    }

    class Migration6To7 : Migration(6, 7) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this step succeed even when a user table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'user' ('id' INTEGER, 'userId' INTEGER, 'wrapper' TEXT, 'createdAt' TEXT, PRIMARY KEY('id'))")
        }
    }
}
