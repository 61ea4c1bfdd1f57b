/*
 * Drives a signed-in user from an enrolled course's lecture list to the screen each file lesson
 * opens, using Robolectric shadows to watch what happens. The tap helper clicks a row's lesson
 * name, takes the intent that click started and checks which activity it names, and each test then
 * launches that intent itself. The PDF test follows one intent through loading, the
 * permission-gated download and the request handed to the download manager. The second test reuses
 * one course screen for an image lesson and an HTML lesson.
 */
package com.renrevan.foundationforoet.Activitys;

import static com.renrevan.foundationforoet.Activitys.CourseJobsTest.lectures;
import static com.renrevan.foundationforoet.Activitys.CourseJobsTest.openEnrolled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** A file lesson opens by its extension: PdfActivity (load and download), ImageActivity or WebActivity. */
@Config(qualifiers = "h1600dp")
public class LessonFilesJobsTest extends AppTestSupport {

    /** Taps the lesson name in the given row of the lecture list and returns the screen it starts. */
    private static Intent tap(CourseActivity activity, int position, Class<?> expected) {
        // The click goes to the name view inside the row, not to the row itself, so the row's own
        // click handling is not what is under test.
        row(lectures(activity), position).findViewById(R.id.lecturename).performClick();
        Intent intent = nextStarted(activity);
        // Comparing class names is what proves the file extension picked the viewer.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aPdfLessonLoadsInPdfActivityAndDownloadsOncePermitted() throws Exception {
        // Row 4 of the enrolled course is the PDF lesson.
        Intent intent = tap(openEnrolled(signIn()), 4, PdfActivity.class);
        String url = server.baseUrl() + "files/notes.pdf";
        assertEquals(url, intent.getStringExtra("url"));
        // The lesson passes its download flag as the string "1", not as a boolean extra.
        assertEquals("1", intent.getStringExtra("download"));

        PdfActivity pdf = launch(PdfActivity.class, intent);
        // The PDF is fetched from the stub server off the main thread, so the test waits for the
        // progress bar to be hidden before counting pages.
        waitFor(() -> pdf.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(2, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());

        // The shadow counts every request enqueued on the activity's own download manager.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) pdf.getSystemService(Context.DOWNLOAD_SERVICE));
        View download = pdf.findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        // Without WRITE_EXTERNAL_STORAGE the click only toasts, and the zero request count shows
        // nothing was enqueued.
        download.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertEquals(0, downloads.getRequestCount());

        // Permission is granted to the application, and the same button is clicked again.
        shadowOf(pdf.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        assertEquals(1, downloads.getRequestCount());
        // Robolectric numbers downloads from 0, so the app's toast for an id above 0 does not show here.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        // Only the end of the destination is checked: a fixed folder and file name, whatever the
        // source URL.
        assertTrue(request.getDestination().getPath().endsWith("/iilt_files/iilt_file.pdf"));
    }

    @Test
    public void anImageLessonOpensImageActivityAndAnyOtherFileWebActivity() throws Exception {
        CourseActivity course = openEnrolled(signIn());
        Intent image = tap(course, 5, ImageActivity.class);
        assertEquals(server.baseUrl() + "files/thumb.png", image.getStringExtra("url"));
        ImageView view = launch(ImageActivity.class, image).findViewById(R.id.img);
        // The image loads asynchronously, so the test waits for the view to receive a drawable.
        waitFor(() -> view.getDrawable() != null);

        Intent web = tap(course, 6, WebActivity.class);
        assertEquals(server.baseUrl() + "files/notes.html", web.getStringExtra("url"));
        WebView page = launch(WebActivity.class, web).findViewById(R.id.webview);
        // The web screen loads the URL from its extra unchanged.
        assertEquals(server.baseUrl() + "files/notes.html", shadowOf(page).getLastLoadedUrl());
    }
}
