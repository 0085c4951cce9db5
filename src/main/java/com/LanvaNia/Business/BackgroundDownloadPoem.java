/*
 * Downloads one file over HTTP GET on a background thread and writes it into a given directory,
 * showing a modal progress dialog while it runs. The caller passes the URL, the output directory
 * and the file name as the three execute parameters. doInBackground returns 1 when the number of
 * bytes read equals the advertised content length, and -1 on a mismatch or on any exception.
 * onPostExecute then runs on the UI thread. On failure it shows a toast and the buy control. On
 * success it marks the selected poem downloaded in the shared LanvaNia model, switches to play and
 * saves the model through MainActivity.
 */
package com.LanvaNia.Business;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.LanvaNia.Business.Model.LanvaNia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BackgroundDownloadPoem extends AsyncTask<String, Integer, Long> {

    private Context context;
    private LanvaNia lanvaNia;
    private MainActivity mainActivity;
    ProgressDialog progressDialog;

    public BackgroundDownloadPoem(
            Context ctx, LanvaNia lanvania, MainActivity main)
    {
        context = ctx;
        lanvaNia = lanvania;
        mainActivity = main;
    }

    @Override
    protected void onPreExecute() {
        // The dialog starts indeterminate with max 0 because the size is unknown until the first
        // chunk arrives. It cannot be closed by back or by an outside touch, so it stays up until
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.downloadDialogTitle);
        progressDialog.setMessage(context.getResources().getString(R.string.downloadDialogMessage));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(0);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        MainActivity.L("onPreExecute");
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Arguments arrive from publishProgress as (bytes so far, total bytes). For example, after
        // three full 2048-byte reads of a 10000-byte file the bar shows 6144 of 10000. The first
        // update takes the bar out of indeterminate mode.
        progressDialog.setMax(progress[1]);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected Long doInBackground(String... params) {

        // Parameters are positional: URL first, then output directory, then file name.
        String url_addr = params[0];
        String outputDirName = params[1];
        String outputFileName = params[2];

        try {
            URL url = new URL(url_addr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Accept","*/*");
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            File fOutDir = new File(outputDirName);
            // Missing directories are created first so the FileOutputStream below can open the
            // file; an existing file with the same name is overwritten.
            if (!fOutDir.exists()) {
                fOutDir.mkdirs();
            }

            File fileWithinMyDir = new File(fOutDir, outputFileName);
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutput = new FileOutputStream(fileWithinMyDir);

            int downloadedSize = 0;
            int totalSize = urlConnection.getContentLength();
            int bufferLength = 0;
            byte[] buffer = new byte[2048];

            // read returns -1 at end of stream, which ends the loop. Progress is published after
            // every chunk of at most 2048 bytes.
            while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                publishProgress(downloadedSize, totalSize);
            }
            fileOutput.close();
            inputStream.close();

            // Success is judged only by comparing the bytes read with the Content-Length value.
            if (totalSize == downloadedSize) {
                MainActivity.L("DOWNLOADED " + downloadedSize + ", location: " + fileWithinMyDir.getAbsoluteFile());
                return 1L;
            } else {
                MainActivity.L("downloadLanguage. SOMETHING WENT WRONG DOWNLOADING " + outputFileName);
                return -1L;
            }

        } catch (Exception e) {
            MainActivity.L("Error, BackgroundDownload: " + e.getMessage());
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        MainActivity.L("onPostExecute: " + result);
        // -1 comes from both a size mismatch and an exception, so the user sees the same toast for
        // either.
        if (result == -1)
        {
            Toast.makeText(context, context.getResources().getString(R.string.downloadExpPackFAIL), Toast.LENGTH_LONG).show();
            MainActivity.showBuy();
        }
        else
        {
            // The status is set on the selected-poem field and also by SKU in the model before
            // saving, so the saved state includes both changes.
            lanvaNia.selectedPoemStatus = PoemStatus.DOWNLOADED.ordinal();
            MainActivity.hideBuy();
            mainActivity.showPlay();

            lanvaNia.setPoemStatusToDownloadedBySku(lanvaNia.selectedPoemSku);

            mainActivity.saveLanvaNiaToGson();
        }

        // This runs after either branch, so the dialog opened in onPreExecute is closed whether
        // the download succeeded or failed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
