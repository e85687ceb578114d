/*
 * Records produced pictures in an OrmLite table. CacheFile maps a row, CacheFileDao inserts rows,
 * and DatabaseHelp opens "scence.db" and creates the table when the database is first made. Each
 * insert gets the helper through getHelp, which keeps one helper tied to the application context.
 */
package com.cyvira.scence.model

import android.content.Context
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import android.database.sqlite.SQLiteDatabase

/**
 * A picture the app has produced.
 */
@DatabaseTable(tableName = "cache_file_info")
class CacheFile {
    /**
     * Assigned by the database on insert, so new objects leave it at 0.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var filePath: String? = null

    @DatabaseField
    var time: String? = null

    @DatabaseField
    var type: Int = 0
}

class CacheFileDao(private val context: Context) {
    fun add(cacheFile: CacheFile) {
        DatabaseHelp.getHelp(context).getDao(CacheFile::class.java).create(cacheFile)
    }
}

class DatabaseHelp private constructor(val context: Context) :
    OrmLiteSqliteOpenHelper(context, "scence.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, CacheFile::class.java)
    }

    override fun onUpgrade(
        database: SQLiteDatabase?,
        connectionSource: ConnectionSource?,
        oldVersion: Int,
        newVersion: Int
    ) {
    }

    companion object {
        private var help: DatabaseHelp? = null

        @JvmStatic
        fun getHelp(context: Context?): DatabaseHelp {
            // Every caller maps to the same application context, so the helper is normally built
            // once and never holds an activity; a null context throws here.
            val app = context!!.applicationContext
            if (help?.context != app) {
                help = DatabaseHelp(app)
            }
            return help!!
        }
    }
}
