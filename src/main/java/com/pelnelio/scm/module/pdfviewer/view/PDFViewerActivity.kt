package com.pelnelio.scm.module.pdfviewer.view

import androidx.appcompat.app.AppCompatActivity

/** The PDF viewer screen; results of the screens it starts come back through app.results.ActivityCallback (kind 13). */
class PDFViewerActivity : AppCompatActivity()
