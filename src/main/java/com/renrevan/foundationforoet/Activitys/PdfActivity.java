/*
 * Shows a PDF fetched from a URL in the launching intent and, when the intent allows it, lets the
 * user save it to the public Downloads folder. onCreate reads the url and download extras, reveals
 * the download button only for "1", and starts RetrievePdfStream. That task opens the URL off the
 * main thread and hands the stream to the PDFView. The download button requests
 * WRITE_EXTERNAL_STORAGE through TedPermission, and permissionlistener calls file_download with
 * the same url once it is granted.
 */
package com.renrevan.foundationforoet.Activitys;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.renrevan.foundationforoet.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PdfActivity extends AppCompatActivity {
    PDFView pdfView;
    String url;
    Button download;
    String downloadvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf);
        // Both the url and download extras are expected; downloadvalue is compared with equals
        // below.
        Log.e("pdf_url", getIntent().getStringExtra("url"));
        Log.e("pdf_url_download", getIntent().getStringExtra("download"));
        this.url = getIntent().getStringExtra("url");
        this.downloadvalue = getIntent().getStringExtra("download");
        download = findViewById(R.id.download);
        // The button starts hidden and disabled. Only a download extra of "1" reveals it, so "0"
        // and any other value leave it hidden.
        download.setEnabled(false);
        download.setVisibility(View.GONE);
        if (downloadvalue.equals("0")) {
            download.setEnabled(false);
            download.setVisibility(View.GONE);
        } else if (downloadvalue.equals("1")) {
            download.setEnabled(true);
            download.setVisibility(View.VISIBLE);
        }
        pdfView = findViewById(R.id.pdfView);
        pdfView.useBestQuality(true);
        Log.e("pdf_url", getIntent().getStringExtra("url"));
        // The progress bar stays visible until the PDF finishes loading or RetrievePdfStream
        // reports no stream.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        try {
            new RetrievePdfStream().execute(getIntent().getStringExtra("url"));
        } catch (Exception exception) {
            Toast.makeText(PdfActivity.this, "Failed to load Url :" + exception.toString(), Toast.LENGTH_SHORT).show();
        }
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TedPermission.with(PdfActivity.this)
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage("If you reject this permission, you won't be able to dowload files.\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
            }
        });
    }

    /**
     * TedPermission calls this after the check in the download click handler. Granting starts a
     * download of the same url shown in the viewer; denying lists the refused permissions in a
     * toast.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            file_download(url);

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The extension is the text from the last dot, so ".../notes.pdf" gives ".pdf" and the request
     * names the file Download/iilt_files/iilt_file.pdf. Every download with that extension
     * requests the same name.
     */
    private void file_download(String file_url) {
        String file_extn = file_url.substring(file_url.lastIndexOf("."));
        Uri uri = Uri.parse(file_url);
        // This folder is created under the app-specific external files directory, while the
        // request below targets the public Downloads folder.
        File direct = new File(this.getExternalFilesDir(null), "/iilt_files");
        if (!direct.exists()) {
            direct.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(getResources().getString(R.string.app_name))
                .setDescription("Downloading files...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/iilt_files/iilt_file" + file_extn)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        if (manager != null) {
            // enqueue returns the id of the queued download. The toast appears only for a positive
            // id, and nothing is shown if the download service is unavailable.
            if (manager.enqueue(request) > 0) {
                Toast.makeText(getApplicationContext(), "Downloading files, will be saved in Download/iilt_files", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens the URL on a background thread and returns a buffered stream only for HTTP 200; any
     * other status or an IOException yields null.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // A null stream hides the progress bar and shows a toast, leaving the viewer empty.
            if (inputStream == null) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "File not available", Toast.LENGTH_SHORT).show();
                return;
            }
            // PDFView reads the stream and calls loadComplete with the page count once the
            // document is loaded, and that is when the progress bar is hidden.
            pdfView.fromStream(inputStream).onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
            }).load();
        }
    }


}
