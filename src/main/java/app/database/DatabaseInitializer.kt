/*
 * Wipes earlier local data and installs a bundled SQLite database from the app's assets.
 * initialize writes an old-version preference, deletes older database files, clears the
 * scm_shared_pref preferences and then copies the asset to databasePath. Any exception in that
 * sequence is printed and swallowed, so a caller cannot tell whether the copy happened.
 * databasePath must be set before either copy method runs, because File(null) throws.
 */
package app.database

import android.content.Context
import android.util.Log
import com.braintreepayments.api.k_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.prefs.PreferenceHelper

abstract class DatabaseInitializer {
    /**
     * Destination of the copied file. While it is null, copyDatabaseFromAssets throws, and
     * initialize catches that and carries on.
     */
    var databasePath: String? = null
    @Throws(IOException::class)
    fun copyDatabaseFromAssets(context: Context) {
        val isStream = context.getAssets().open("sew_intellismart.db")

        val file = File(databasePath)
        file.parentFile?.mkdirs()
        file.createNewFile()

        val os = FileOutputStream(file)
        val buffer = ByteArray(1024)
        var read: Int
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while (isStream.read(buffer).also { read = it } > 0) {
            os.write(buffer, 0, read)
        }

        os.flush()
        os.close()
        isStream.close()
        k_2.j("RoomSingletonHolder", "File copied")
    }

    fun initialize(context: Context) {


        try {
            PreferenceHelper.setPreference("com.pelnelio.scm.db_old_version", 16);
            deleteOldDatabases(context)
            val SharedPref =
               context.getSharedPreferences(
                    "scm_shared_pref",
                    Context.MODE_PRIVATE
                )
            SharedPref.edit().clear().apply()
            copyDatabaseFromAssets(context);
            k_2.j("RoomSingletonHolder", "create Data base")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Volatile
    var cachedInstance: Any? = null
    var onCreateCallback: ((Any?) -> Unit)? = null
    companion object {
        fun deleteOldDatabases(context: Context) {
            context.deleteDatabase("susscmdb")
            var isSEWmdb: Boolean = context.deleteDatabase("sew_intellismart.db")
            var isSEWOldDb: Boolean = context.deleteDatabase("susscmdb")

            Log.e("RoomSingletonHolder", "SYstem data deleted " + isSEWmdb);
            Log.e("RoomSingletonHolder", "SYstem data deleted old " + isSEWOldDb);
        }

    }

}
