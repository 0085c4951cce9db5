/*
 * Downloads a batch of poem archives one after another on a background thread, each from the base
 * URL plus SKU plus ".zip", into one output directory. A modal dialog counts finished poems. Each
 * archive whose byte count matches its Content-Length is marked downloaded by SKU in the shared
 * LanvaNia model, and the model is saved straight away, so earlier successes are kept even when a
 * later poem fails. doInBackground records whether the selected poem's SKU was among the
 * successes. onPostExecute reads that flag on the UI thread to choose between the play and buy
 * controls.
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
import java.util.Arrays;
import java.util.List;

public class BackgroundDownloadPoems extends AsyncTask<String, Integer, Long> {

    private Context context;
    private LanvaNia lanvaNia;
    private MainActivity mainActivity;
    ProgressDialog progressDialog;
    /**
     * Set only in doInBackground and read in onPostExecute, which AsyncTask runs after
     * doInBackground has finished.
     */
    boolean currentlySelectedDownloaded = false;

    public BackgroundDownloadPoems(
            Context ctx, LanvaNia lanvania, MainActivity main)
    {
        context = ctx;
        lanvaNia = lanvania;
        mainActivity = main;
    }

    @Override
    protected void onPreExecute() {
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
        // Here the arguments are (poems finished, poems requested), not bytes. With 3 SKUs the bar
        // steps 1/3, 2/3, 3/3, and a failed SKU just leaves that step out.
        progressDialog.setMax(progress[1]);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected Long doInBackground(String... params) {

        String url_addr = params[0];
        String outputDirName = params[1];
        // The first two parameters are the base URL and the output directory; every later one is a
        // SKU. For example {base, dir, "p1", "p2"} gives ["p1", "p2"] and a total of 2. With only
        // two parameters the list is empty, counter and total are both 0, and the task returns 0.
        List<String> poemsToDownload = Arrays.asList(params).subList(2, params.length);
        int totalPoemsToDownload = poemsToDownload.size();
        MainActivity.L("BackgroundDownloadPoems. poemsToDownload.size() " + totalPoemsToDownload + ", " + poemsToDownload);

        int counter = 0;
        // Starts false and becomes true only when the selected poem's own archive passes the size
        // check.
        currentlySelectedDownloaded = false;
        // A failed poem is logged and skipped; the remaining ones are still downloaded.
        for (String fileNameSku : poemsToDownload)
        {
            try {

                MainActivity.L("BackgroundDownloadPoems. downloading: " + fileNameSku);

                // For example, the base URL followed by SKU "p1" requests p1.zip and saves it as
                // p1.zip in the output directory.
                URL url = new URL(url_addr + fileNameSku + ".zip");
                String outputFileName = fileNameSku + ".zip";
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Accept","*/*");
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                File fOutDir = new File(outputDirName);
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

                // Unlike the single-file task, nothing is published per chunk here; bytes are only
                // counted for the size check below.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                }
                fileOutput.close();
                inputStream.close();

                if (totalSize == downloadedSize) {
                    // counter is incremented only here, so it counts successful poems rather than
                    // attempts; the final comparison with the total depends on this.
                    publishProgress(++counter, totalPoemsToDownload);
                    lanvaNia.setPoemStatusToDownloadedBySku(fileNameSku);

                    if (lanvaNia.selectedPoemSku.equals(fileNameSku))
                    {
                        currentlySelectedDownloaded = true;
                    }

                    MainActivity.L("BackgroundDownloadPoems. DOWNLOADED " + downloadedSize + ", location: " + fileWithinMyDir.getAbsoluteFile().toString());
                    // Saving after each successful poem means the stored model already holds every
                    // archive finished before any later failure or exception.
                    mainActivity.saveLanvaNiaToGson();

                } else {
                    MainActivity.L("BackgroundDownloadPoems. SOMETHING WENT WRONG DOWNLOADING " + fileNameSku);
                }
            } catch (Exception e) {
                MainActivity.L("BackgroundDownloadPoems. Error, BackgroundDownload: " + e.getMessage());
                e.printStackTrace();
            }
        }

        // For example, 3 requested with 2 successful gives counter 2, so -1 is returned even
        // though two archives are on disk and recorded as downloaded.
        if (counter == totalPoemsToDownload)
        {
            return 0L;
        }
        else
        {
            MainActivity.L("BackgroundDownloadPoems. Not all files downloaded, " + counter + " " + totalPoemsToDownload);
            return -1L;
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        MainActivity.L("onPostExecute: " + result);
        // A partial failure still shows the toast. The selected poem gets the play control if its
        // own archive succeeded; otherwise prices are refreshed before the buy control is shown.
        if (result == -1)
        {
            Toast.makeText(context, context.getResources().getString(R.string.downloadExpPackFAIL), Toast.LENGTH_LONG).show();

            if (currentlySelectedDownloaded)
            {
                MainActivity.hideBuy();
                mainActivity.showPlay();
            }
            else
            {
                mainActivity.setPrices();
                MainActivity.showBuy();
            }
        }
        else if (currentlySelectedDownloaded)
        {
            // Full success marks the selected poem downloaded only when its SKU was in the list;
            // otherwise Buy stays as it is.
            lanvaNia.selectedPoemStatus = PoemStatus.DOWNLOADED.ordinal();
            MainActivity.hideBuy();
            mainActivity.showPlay();

            lanvaNia.setPoemStatusToDownloadedBySku(lanvaNia.selectedPoemSku);

            mainActivity.saveLanvaNiaToGson();
        }

        // Reached on every result, so the dialog from onPreExecute is always closed here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
