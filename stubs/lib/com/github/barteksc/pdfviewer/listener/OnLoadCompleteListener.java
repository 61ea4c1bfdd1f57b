// Small stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer), written for this
// project: only the members the app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
