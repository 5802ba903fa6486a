package database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.AppHolder

/** Opens the app's database for the application context, and again when that context changes. */
class DatabaseProvider {
    private var session: DatabaseSession? = null

    /** The open database, or null before the application has given its context. */
    @Synchronized
    fun getSession(): DatabaseSession? {
        val context = AppHolder.instance.context ?: return null
        if (session?.context !== context) {
            session?.close()
            session = DatabaseSession(context)
        }
        return session
    }
}

/** The open database (second) and its helper. */
class DatabaseSession(@JvmField val context: Context) : SQLiteOpenHelper(context, "wk_app.db", null, 1) {
    @JvmField
    val second: SQLiteDatabase = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table sticker_tab (id integer primary key autoincrement, emoji_id text, emoji_url text, sort integer, version text, platform integer)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>) =
        second.update(table, values, whereClause, whereArgs)
}
