package com.chat.uikit.chat

import androidx.appcompat.app.AppCompatActivity
import download.DownloadEvent
import download.DownloadObserver

/** The file message's detail screen; it keeps the latest step of the file's download. */
class FileDetailActivity : AppCompatActivity(), DownloadObserver {
    var downloadEvent: DownloadEvent? = null

    override fun onDownloadEvent(event: DownloadEvent) {
        downloadEvent = event
    }
}
