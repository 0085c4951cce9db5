/*
 * Collects static helpers that copy, list, delete, read and write local files and Android assets,
 * extract or read entries of password-protected zip archives, build expansion-file paths under
 * external storage, download HTTP byte ranges and serialize an object to disk. The zip readers
 * that take a password retry with MainActivity.oldP when the given password fails. Three pieces of
 * static state link calls: walk fills listFiles for getFilesListRecursive, downloadRangeFile
 * resets and updates downloadedSize and totalSize, and startTime ties each start call to the next
 * stop. Most methods catch their I/O errors and log them rather than throwing.
 */
package com.LanvaNia.Business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import com.LanvaNia.Business.Model.LanvaNia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class MyLib {

	/**
	 * Shared across calls; each getFilesListRecursive call clears it before collecting, so it
	 * holds only the files of the latest directory.
	 */
	static ArrayList<File> listFiles = new ArrayList<File>();
	public static String TAG = "Hearing.mem";
	/**
	 * Reset to zero and increased by downloadRangeFile; static so runnables posted to the UI
	 * thread read the current count when they run.
	 */
	static int downloadedSize = 0;// bytes downloaded so far
	static int totalSize = 0;// total size of the file being downloaded
	/**
	 * Set by start and read by stop; a nested start overwrites it, so stop always measures from
	 * the most recent start.
	 */
	private static long startTime = 0; // to measure performance for any
										// function

	public static int dp2px(Context ctx, int value) {
		// Convert the dps to pixels, based on the display metrics
		Resources r = ctx.getResources();
		// applyDimension multiplies by the display density and the cast truncates: 10 dp at
		// density 1.5 gives 15 px, while 3 dp gives 4.5, returned as 4.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics()
				);
	}

	/**
	 * Deletes children depth-first before the entry itself, because a directory can be deleted
	 * only once empty; the result of each delete is ignored, so failures go unreported.
	 */
	public static void DeleteDirRecursively(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				DeleteDirRecursively(child);
			}
		}

		fileOrDirectory.delete();
	}

	static void walk(File root) {

		// listFiles returns null when root is not a directory or cannot be read, which ends this
		// branch.
		File[] list = root.listFiles();

		if (list == null)
			return;

		// Adds entries in pre-order, each directory before its contents: a root holding folder a
		// (containing x.txt) and file b.txt yields a, a/x.txt, b.txt, with siblings in whatever
		// order listFiles gives them.
		for (File f : list) {
			if (f.isDirectory()) {
				listFiles.add(f);
				walk(f);
			} else {
				listFiles.add(f);
			}
		}
	}

	/**
	 * Returns the shared static list itself, not a copy, so the next call empties and refills the
	 * list an earlier caller still holds.
	 */
	public static ArrayList<File> getFilesListRecursive(File FileDirRoot) {
		listFiles.clear();
		walk(FileDirRoot);

		return listFiles;
	}

	/**
	 * Writes FileName.zip holding the file with its trailing zero bytes cut down to three after
	 * the last non-zero byte; the source file is left unchanged and a missing source is only
	 * logged.
	 */
	public static void removeZeroBytesInFile(String FileName) {
		File f = new File(FileName);
		if (!f.exists())
			Log.i(TAG, "file " + FileName + " doesnt exist.");
		else {
			byte[] buffer;
			try {
				InputStream is = new FileInputStream(FileName);
				OutputStream os = new FileOutputStream(FileName + ".zip");
				// A single read into a buffer three bytes longer than the file, so the
				// whole file is considered and the three bytes kept below always fit.
				buffer = new byte[(int) f.length() + 3];
				int bytesRead = is.read(buffer);
				is.close();
				Log.i(TAG, "copied to array, bytes=" + bytesRead);

				// Scans backward for the last non-zero byte; if every byte is zero, j ends at -1.
				int j;
				for (j = buffer.length - 1; j >= 0; j--)
					if (buffer[j] != 0)
						break;

				Log.i(TAG, "checked, new size +4 = " + (j + 4));

				// j + 4 bytes cover indices 0..j plus three bytes after it: a 10-byte file whose
				// last non-zero byte is at index 6 gives j = 6 and a 10-byte output ending in
				// three zeros, while an all-zero file gives j = -1 and three zero bytes.
				os.write(buffer, 0, (j + 4));
				os.flush();
				os.close();
				Log.i(TAG, "file created: " + FileName + ".zip");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies one asset to outFileName in 1024-byte chunks, replacing any existing file. Open and
	 * copy errors are only logged; nothing is thrown or returned.
	 */
	public static void copyAssetFileToLocalStorage(
			Context ctx,
			String assetFileName,
			String outFileName
			) {

		// asset names without a dot are directories: create them if needed
		if (!assetFileName.contains(".")) {
			File f = new File(outFileName);
			if (!f.exists()) {
				f.mkdirs();
			}
		} else {
			// copy actual asset file to local file

			try {
				InputStream is = null;
				AssetManager mngr = ctx.getAssets();
				try {
					is = mngr.open(assetFileName);
				} catch (IOException e) {
					Log.d(TAG, "Error opening asset file (" + assetFileName
							+ "). Error: " + e.getMessage());
					// A missing asset ends the call before the output file is opened, so no empty
					// file is created.
					return;
				}
				OutputStream os = new FileOutputStream(outFileName);
				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
				is.close();
				os.flush();
				os.close();
			} catch (IOException e) {
				Log.d(TAG,
						"copyAssetFileToLocalStorage: " + e.getMessage()
						);
			}
		}
	}

	/**
	 * Copies src to dst in 1024-byte chunks, creating or truncating dst; exceptions propagate to
	 * the caller.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Same copy as copyFile but from path strings, with a log line once both streams are closed.
	 */
	public static void copyFilePaths(String src, String dst) throws Exception {
		File srcFile = new File(src);
		File dstFile = new File(dst);
		InputStream in = new FileInputStream(srcFile);
		OutputStream out = new FileOutputStream(dstFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
		Log.i(TAG, "copyFilePaths: file [" + src + "] copied to [" + dst
				+ "]");
	}

	/**
	 * Extracts every entry into the target folder, first with password and then with
	 * MainActivity.oldP; returns false only when both attempts throw ZipException.
	 */
	public static boolean unzipPwd(
			String absolutePathZipFileName,
			String password,
			String pAbsolutePathExtractToFolder
			) {
		boolean res = true;

		ZipFile zipFile = null;
		try {

			MainActivity.L("INSIDE UNZIP: file: " + absolutePathZipFileName);

			zipFile = new ZipFile(absolutePathZipFileName);
			zipFile.setPassword(password);
			// extract file to disk
			zipFile.extractAll(pAbsolutePathExtractToFolder);
			MainActivity.L("unzip, extracted");

		} catch (ZipException e) {
			Log.d(TAG, "Zip extract p error, trying pOld: " + e.getMessage());
			try {
				// Retries on the same ZipFile instance, changing only the password.
				zipFile.setPassword(MainActivity.oldP);
				zipFile.extractAll(pAbsolutePathExtractToFolder);

			} catch (ZipException e1) {
				Log.d(TAG, "Zip extract oldP error: " + e1.getMessage());
				res = false;
			}

		}

		return res;
	}

	/**
	 * Returns the text of one archive entry, or an empty string when both the given password and
	 * MainActivity.oldP fail. Any exception in the first attempt, not only a password error,
	 * triggers the retry.
	 */
	public static String readZipPwdTxtFile(
			String absolutePathZipFileName,
			String password,
			String fileToRead
			) {

		String res = "";
		ZipInputStream is;
		ZipFile zipFile = null;
		try {

			MainActivity.L("started readZipTxtFile");
			MainActivity.L("INSIDE UNZIP: file: " + absolutePathZipFileName);

			zipFile = new ZipFile(absolutePathZipFileName);

			zipFile.setPassword(password);

			is = zipFile.getInputStream(zipFile.getFileHeader(fileToRead));

			byte[] txt = IOUtils.toByteArray(is);
			is.close();
			// Decodes with the platform default charset.
			res = new String(txt);


		} catch (Exception e) { // zip error

			MainActivity.L("Zip extract [p] error, trying next pOld: "
					+ e.getMessage());

			try {
				zipFile.setPassword(MainActivity.oldP);
				is = zipFile.getInputStream(zipFile.getFileHeader(fileToRead));
				byte[] txt = IOUtils.toByteArray(is);
				is.close();
				res = new String(txt);


			} catch (Exception e1) {
				Log.d(
						TAG,
						"Zip extract [oldP error] " + absolutePathZipFileName + ": "
								+ e1.getMessage()
						);
				res = "";
			}
		}

		return res;
	}

	/**
	 * Returns true only when the named entry can be opened and read to its end. The password is
	 * set only for encrypted archives, a ZipException leaves the result false, and no fallback
	 * password is tried.
	 */
	public static boolean checkFileInsideZip(
			String absolutePathZipFileName,
			String password,
			String fileToRead
			) {
		boolean res = false;

		ZipInputStream is;
		ZipFile zipFile;

		try {

			zipFile = new ZipFile(absolutePathZipFileName);

			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}

			is = zipFile.getInputStream(zipFile.getFileHeader(fileToRead));

			try {
				// The bytes are discarded; reading them through is the test that the entry's data
				// can be decoded.
				IOUtils.toByteArray(is);
				res = true;
			} catch (IOException e) {
				MainActivity.L("error reading file inside zip "
						+ e.getMessage());
			}
			IOUtils.closeQuietly(is);
		} catch (ZipException e) {
			MainActivity.L("Zip extract error: " + e.getMessage());
		}
		return res;
	}

	/**
	 * Reads one entry fully into memory and returns it as a data URI string, or an empty string on
	 * any failure; no fallback password is tried.
	 */
	public static String getMp3FromZipBase64(
			String absolutePathZipFileName,
			String password,
			String fileToPlay
			) {
		String res = "";

		byte[] mp3Data = null;
		ZipInputStream is;
		ZipFile zipFile;
		try {

			zipFile = new ZipFile(absolutePathZipFileName);

			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}

			is = zipFile.getInputStream(zipFile.getFileHeader(fileToPlay));

			try {
				mp3Data = IOUtils.toByteArray(is);
				is.close();

				// start and stop share startTime, so this timing holds only if no other start call
				// runs in between.
				MyLib.start("encode byte[] to base64");
				// Base64 turns each 3-byte group into 4 characters: a 300000-byte file becomes
				// 400000 characters, and the 22-character prefix below brings the result to
				// 400022.
				mp3Data = Base64.encodeBase64(mp3Data);
				MyLib.stop("encode byte[] to base64, length=" + mp3Data.length);

				res = "data:audio/mp3;base64," + new String(mp3Data);

			} catch (Exception e) {
				MainActivity.L("error reading zipped file " + e.getMessage());
				e.printStackTrace();
			}

		} catch (Exception e) {
			Log.d(TAG, "Zip extract error: " + e.getMessage());
			e.printStackTrace();
		}

		return res;
	}

	public static boolean doesFileExist(String fn) {
		File f = new File(fn);
		return f.exists();
	}

	/**
	 * Replaces the file's contents with data encoded as UTF-8; write errors are logged, not
	 * thrown.
	 */
	public static void writeTextFile(String fn, String data) {
		try {
			FileUtils.writeStringToFile(
					new File(fn),
					data,
					Charset.forName("utf-8")
					);
		} catch (IOException e) {
			MainActivity.L("error in writeTextFile: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * With throwException false, a file that cannot be opened yields ""; with true it throws.
	 */
	public static String readTextFile(String fn, boolean throwException) {
		FileInputStream fis = null;
		File f = new File(fn);

		try {
			fis = new FileInputStream(f);
		} catch (IOException e) {
			if (throwException) {
				Log.d(TAG, "Error opening local file (" + fn + "). Error: "
						+ e.getMessage());
				throw new RuntimeException(e);
			} else {
				return "";
			}
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
			// Copies one byte at a time until read returns -1; a read error after opening is
			// logged and the bytes gathered so far are returned.
			for (int i = fis.read(); i != -1; i = fis.read()) {
				byteArrayOutputStream.write(i);
			}

			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// toString decodes with the platform default charset.
		return byteArrayOutputStream.toString();
	}

	/**
	 * Same as readTextFile but for an asset path, with the same rule: an empty string when the
	 * asset cannot be opened and throwException is false, a RuntimeException when it is true.
	 */
	public static String readTextFromAssetFile(
			Context ctx,
			String fn,
			boolean throwException
			) {
		InputStream inputStream = null;

		AssetManager mngr = ctx.getAssets();
		try {
			inputStream = mngr.open(fn);
		} catch (IOException e) {
			if (throwException) {
				Log.d(TAG, "Error opening asset file (" + fn + "). Error: "
						+ e.getMessage());
				throw new RuntimeException(e);
			} else {
				return "";
			}
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
			for (int i = inputStream.read(); i != -1; i = inputStream.read()) {
				byteArrayOutputStream.write(i);
			}

			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return byteArrayOutputStream.toString();
	}

	/**
	 * Copies up to sizeToRead bytes starting at filePos of an asset into saveToAbsPath, returning
	 * false if the asset cannot be opened or any I/O fails.
	 */
	public static boolean readRangeBytesFromAssetFile(
			Context ctx,
			String assetFileName,
			int filePos,
			int sizeToRead,
			String saveToAbsPath
			) {
		InputStream inputStream = null;
		try {
			AssetManager mngr = ctx.getAssets();
			try {
				inputStream = mngr.open(assetFileName);
			} catch (IOException e) {
				Log.d(TAG,
						"readRangeBytesFromAssetFile(), Error opening asset file ("
								+
								assetFileName + "). Error: " + e.getMessage()
						);
				return false;
			}

			FileOutputStream fos = new FileOutputStream(saveToAbsPath);

			// The whole range is held in memory at once, so sizeToRead sets the allocation size.
			byte[] buffer = new byte[sizeToRead];

			// IOUtils.skip and IOUtils.read loop until the count is met or the stream ends: on a
			// 120-byte asset, filePos 100 and sizeToRead 50 write 20 bytes.
			IOUtils.skip(inputStream, filePos);

			// Writes only the bytes read, so a range past the end gives a shorter file.
			fos.write(buffer, 0, IOUtils.read(inputStream, buffer, 0, sizeToRead));

			fos.close();

			inputStream.close();

			return true;
		} catch (IOException e) {
			Log.d(TAG, "readRangeBytesFromAssetFile(). Error: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Copies bytes filePos to filePos + sizeToRead - 1 of a local file into saveToAbsPath with one
	 * read call, returning false on any I/O error.
	 */
	public static boolean readRangeBytesFromFile(
			String inputFileAbsPath,
			int filePos,
			int sizeToRead,
			String saveToAbsPath
			) {
		try {

			// The output is opened before the input, so saveToAbsPath is created or truncated even
			// when inputFileAbsPath cannot be opened.
			FileOutputStream fos = new FileOutputStream(saveToAbsPath);
			RandomAccessFile raf = new RandomAccessFile(inputFileAbsPath, "r");

			raf.seek(filePos);

			byte[] buffer = new byte[sizeToRead];

			int bytesRead = raf.read(buffer, 0, sizeToRead);

			// read returns -1 when filePos is at or past the end; clamping to 0 then writes an
			// empty file and the method still returns true.
			fos.write(buffer, 0, Math.max(bytesRead, 0));

			fos.close();

			raf.close();

			return true;
		} catch (IOException e) {
			Log.d(TAG, "readRangeBytesFromFile. Error: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Looks for the same path getPatchExpansionFileAbsPath builds; with version code 12 the name
	 * is patch.12.<package>.obb inside the obb directory.
	 */
	public static boolean checkIfPatchPackExists(Context c)
	{
		File localExpFile = new File(
				getExpansionSaveFilePath(c)
				+ "/"
				+ "patch."
				+ MyLib.getAppVersionCode(c)
				+ "."
				+ c.getPackageName()
				+ ".obb"
				);

		if (localExpFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Logs only the missing case.
	 */
	public static boolean checkIfFileExists(String absoluteFilePath)
	{
		File localFile = new File(absoluteFilePath);

		if (localFile.exists()) {
			return true;
		} else {
			Log.i(TAG, "checkIfFileExists = DOESNT exists");
			return false;
		}
	}

	/**
	 * Same check as checkIfPatchPackExists, for the main.<versionCode>.<package>.obb name that
	 * getMainExpansionFileAbsPath builds.
	 */
	public static boolean checkIfMainPackExists(Context c)
	{
		File localExpFile = new File(
				getExpansionSaveFilePath(c)
				+ "/"
				+ "main."
				+ MyLib.getAppVersionCode(c)
				+ "."
				+ c.getPackageName()
				+ ".obb"
				);

		if (localExpFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static String getMainExpansionFileAbsPath(Context c) {
		// If the version code lookup fails, -1 is embedded, giving main.-1.<package>.obb.
		return (getExpansionSaveFilePath(c) + "/" + "main."
				+ MyLib.getAppVersionCode(c) + "." + c.getPackageName() + ".obb");
	}

	public static String getPatchExpansionFileAbsPath(Context c) {
		return (getExpansionSaveFilePath(c) + "/" + "patch."
				+ MyLib.getAppVersionCode(c) + "." + c.getPackageName() + ".obb");
	}

	/**
	 * Gives <external storage root>/Android/obb/<package> with no trailing separator, which is why
	 * callers append "/".
	 */
	public static String getExpansionSaveFilePath(Context c) {
		File root = Environment.getExternalStorageDirectory();

		final String EXP_PATH = File.separator + "Android"
				+ File.separator + "obb" + File.separator;
		return root.toString() + EXP_PATH + c.getPackageName();
	}

	/**
	 * Falls back to "not available" when the package lookup fails.
	 */
	public static String getAppVersionName(Context ctx) {
		String myVersionName = "not available"; // initialize String
		PackageManager packageManager = ctx.getPackageManager();
		String packageName = ctx.getPackageName();
		try {
			myVersionName = packageManager
					.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return myVersionName;
	}

	/**
	 * Returns -1 when the package lookup fails.
	 */
	public static int getAppVersionCode(Context ctx) {
		int myVersionCode = -1;
		PackageManager packageManager = ctx.getPackageManager();
		String packageName = ctx.getPackageName();
		try {
			myVersionCode = packageManager
					.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return myVersionCode;
	}

	/**
	 * Downloads the byte range StartEndPos of fileURL into outputDirName/outputFileName, creating
	 * the directory if needed, and updates the optional progress dialog on the UI thread. Returns
	 * true once the stream ends and false on any exception.
	 */
	public static boolean downloadRangeFile(
			final Activity act,
			final String fileURL,
			String outputDirName,
			String outputFileName,
			String StartEndPos,
			final ProgressDialog pd
			) {
		try {
			URL url = new URL(fileURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			// StartEndPos is the part after "bytes=" in an HTTP Range header, for example "0-1023"
			// for the first 1024 bytes.
			urlConnection.setRequestProperty("Range", "bytes=" + StartEndPos);

			urlConnection.connect();

			File fOutDir = new File(outputDirName);
			if (!fOutDir.exists()) {
				fOutDir.mkdirs();
			}

			File fileWithinMyDir = new File(fOutDir, outputFileName);

			// Stream used for reading the data from the internet
			InputStream inputStream = urlConnection.getInputStream();
			FileOutputStream fileOutput = new FileOutputStream(fileWithinMyDir);

			downloadedSize = 0;// reset the variable for every action

			// this is the total size of the file which we are downloading
			totalSize = urlConnection.getContentLength();
			Log.i(TAG, "downloadRangeFile. totalSize = " + totalSize);

			if (pd != null) {
				pd.setMax(totalSize);
			}

			// create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// Stops at end of stream, when read returns -1.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				if (pd != null) {
					// Each chunk posts a runnable that reads the static downloadedSize when it
					// runs, so the dialog shows the latest count rather than the count at posting.
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pd != null) {
								pd.setIndeterminate(false);
								pd.setProgress(downloadedSize);
							}
						}
					});
				}
			}

			Log.i(TAG, "downloadRangeFile.DOWNLOADED " + downloadedSize);

			if (pd != null) {
				pd.dismiss();
			}
			// close the streams when complete
			fileOutput.close();
			inputStream.close();
			return true;

		} catch (final MalformedURLException e) {
			Log.i(TAG, "downloadRangeFile.Error : MalformedURLException " + e);
			e.printStackTrace();

		} catch (final IOException e) {
			Log.i(TAG, "downloadRangeFile.Error : IOException " + e);
			e.printStackTrace();

		} catch (final Exception e) {
			Log.i(TAG,
					"downloadRangeFile.Error : Please check your internet connection "
							+ e
					);
		}
		return false;
	}

	/**
	 * Records the time that the next stop call measures from.
	 */
	public static void start(String s)
	{

		MainActivity.L("Action [" + s + "] started.");
		startTime = System.currentTimeMillis();
	}

	/**
	 * Logs the time since the most recent start; without any earlier start, startTime is 0 and the
	 * figure is the time since the epoch.
	 */
	public static void stop(String s) {

		MainActivity.L("Action [" + s + "] elapsed: "
				+ (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * Serializes obj to the given path, replacing any existing file; open and write errors are
	 * logged, not thrown.
	 */
	public static void saveObjectToFile(LanvaNia obj, String pathAndFName)
	{
		try
		{
			// LanvaNia must be Serializable for writeObject to succeed.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(pathAndFName));
			oos.writeObject(obj);
			oos.close();
			MainActivity.L("saveObjectToFile, Object saved to file [" + pathAndFName + "]");

		} catch(FileNotFoundException e )
		{
			MainActivity.L("Error, saveObjectToFile, file [" + pathAndFName + "] not found");
			e.printStackTrace();
		} catch(IOException e){
			MainActivity.L("Error, saveObjectToFile, Msg: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Deserializes a LanvaNia object from filename and logs the number of languages, of topics in
	 * the first language and of lessons in its first topic, with their first names; the object is
	 * not returned.
	 */
	public static void loadObjectFromFile(String filename)
	{
		try {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filename));
			LanvaNia r;
			try {
				r = (LanvaNia) ois.readObject();
				// The maps are keyed by name, so the first entry in name order is logged. Assumes at
				// least one language, one topic and one lesson; otherwise firstEntry() gives null and
				// this throws.
				MainActivity.L("l size " + r.languages.size() + ", lang0 " + r.languages.firstEntry().getValue().getName());
				MainActivity.L("a size " + r.languages.firstEntry().getValue().topics.size() + ", auth0 " + r.languages.firstEntry().getValue().topics.firstEntry().getValue().getName());
				MainActivity.L("p size " + r.languages.firstEntry().getValue().topics.firstEntry().getValue().lessons.size() + ", auth0 " + r.languages.firstEntry().getValue().topics.firstEntry().getValue().lessons.firstEntry().getValue().getName());

			} catch (ClassNotFoundException e) {
				MainActivity.L("class not found");
				e.printStackTrace();
			}
			ois.close();

		} catch (FileNotFoundException e) {
			MainActivity.L("file not found");
			e.printStackTrace();
		} catch (IOException e) {
			MainActivity.L("reading error");
			e.printStackTrace();
		}
	}
}
