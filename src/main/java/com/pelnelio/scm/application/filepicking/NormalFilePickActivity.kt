/*
 * Builds its whole screen in code. It collects matching files from the app's external and internal
 * files folders, shows them in a multiple-choice list above an OK button, and on OK returns the
 * checked rows as attachment items. The files and labels lists share one order, so a ListView
 * position is also an index into files.
 */
package com.pelnelio.scm.application.filepicking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import media.AttachmentItem
import java.io.File

/**
 * In-app file picker: lists the files under the app's storage whose names end in one of the
 * suffixes given ("Suffix"), lets the user check up to "MaxNumber" of them and returns them as
 * media.AttachmentItem documents in the extra [RESULT_PICK_FILE]. With "isNeedFolderList" each
 * row also shows the folder the file is in.
 */
class NormalFilePickActivity : Activity() {

    private val files = ArrayList<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a value below 1 becomes 1, so at least one file can always be
        // checked.
        val maxNumber = intent.getIntExtra(EXTRA_MAX_NUMBER, 1).coerceAtLeast(1)
        val showFolder = intent.getBooleanExtra(EXTRA_NEED_FOLDER_LIST, false)
        // Suffixes are compared with File.extension, which has no dot, so they must be given as
        // "pdf", for example. With no array or an empty one, every file is listed.
        val suffixes = intent.getStringArrayExtra(EXTRA_SUFFIX)?.map { it.lowercase() }.orEmpty()

        // getExternalFilesDir can return null, hence listOfNotNull. Each root is walked
        // recursively and sorted on its own, so files from the external folder come first.
        val roots = listOfNotNull(getExternalFilesDir(null), filesDir)
        roots.forEach { root ->
            root.walkTopDown()
                .filter { it.isFile && (suffixes.isEmpty() || it.extension.lowercase() in suffixes) }
                .sortedBy { it.name.lowercase() }
                .forEach { files.add(it) }
        }
        // For example, with folder names on, report.pdf in a folder named bills shows as
        // bills/report.pdf.
        val labels = files.map { if (showFolder) "${it.parentFile?.name.orEmpty()}/${it.name}" else it.name }

        val listView = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@NormalFilePickActivity, android.R.layout.simple_list_item_multiple_choice, labels)
            // A check beyond maxNumber is undone.
            setOnItemClickListener { _, _, position, _ ->
                if (isItemChecked(position) && checkedItemCount > maxNumber) {
                    // The row is already toggled when this runs. With a maximum of 2 and two rows
                    // checked, a third click makes the count 3, and that check is removed.
                    setItemChecked(position, false)
                }
            }
        }
        val done = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener { finishWithSelection(listView) }
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        setContentView(root)
    }

    private fun finishWithSelection(listView: ListView) {
        val checked = listView.checkedItemPositions
        val items = ArrayList<AttachmentItem>()
        for (i in files.indices) {
            // Positions never touched read as false in checkedItemPositions, so only rows left
            // checked are returned, in list order; if none are, the result is a cancel with no
            // data.
            if (checked.get(i)) items.add(AttachmentItem.fromUri(this, Uri.fromFile(files[i]), AttachmentItem.TYPE_DOCUMENT))
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(RESULT_PICK_FILE, items))
        }
        finish()
    }

    companion object {
        const val EXTRA_MAX_NUMBER = "MaxNumber"
        const val EXTRA_NEED_FOLDER_LIST = "isNeedFolderList"
        const val EXTRA_SUFFIX = "Suffix"
        const val RESULT_PICK_FILE = "ResultPickFILE"
    }
}
