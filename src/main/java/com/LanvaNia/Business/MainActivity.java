/*
 * Runs the launcher screen. On creation it loads the saved course model from the private folder,
 * or builds one from the bundled menu asset on first start, and fills the language list. A tap on
 * a language fills the topic list, and a tap on a topic fills the lesson list. A tap on a lesson
 * records the selection in the model, then shows the buy panel or the play and text buttons
 * depending on whether that lesson's pack is on disk. Buttons start the one-lesson or
 * whole-language downloads, play the lesson's tracks in the web view, or open the text, help,
 * message and tutorial screens.
 */
package com.LanvaNia.Business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.LanvaNia.Business.Model.LanvaNia;
import com.LanvaNia.Business.Model.Lesson;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher: builds the catalogue, shows languages, their topics and their lessons, and starts the
 * downloads, the player and the other screens.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Name of the private folder passed to getDir in onCreate; its absolute path is kept in
	 * myLocalDirAbsPath.
	 */
	public static final String MY_LOCAL_DIR = "LanvaNia";
	/**
	 * Gson snapshot of the model inside that folder, written by saveLanvaNiaToGson and parsed in
	 * onCreate.
	 */
	static final String SAVE_FILE_NAME = "lanvania.json";
	/**
	 * Set at the start of onCreate; static so other classes, the tests among them, can build pack
	 * paths as folder/sku.zip.
	 */
	public static String myLocalDirAbsPath;
	/**
	 * Key passed with every pack read in play; the tests also use it to read and build password
	 * zips, so changing it breaks access to existing packs.
	 */
	public static String p;
	/**
	 * Copy of p taken right after the static block builds it.
	 */
	public static String oldP;
	/**
	 * Copied from the model in onCreate, so it holds whatever the saved snapshot had; after saving
	 * 7 and starting again it reads 7.
	 */
	public static int counterMsg;
	/**
	 * Name and full-path sku of the last tapped lesson, kept static beside the model's own
	 * selectedPoem fields.
	 */
	public static String staticSelectedPoemName;
	public static String staticSelectedPoemSku;
	/**
	 * Static so showBuy and hideBuy can be static; it holds the panel of the most recently created
	 * instance.
	 */
	static View buyPanel;

	static {
		// Builds the key one char per getChar call, in call order, so reordering or changing any
		// call changes the key.
		p = ""+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(31, 77, 20, 29)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)
				+stringsEcrypted.getChar(31, 76, 20, 30)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(31, 77, 20, 29);
		p+=""+stringsEcrypted.getChar(31, 77, 25, 30)+stringsEcrypted.getChar(33, 47, 28, 41)+stringsEcrypted.getChar(43, 57, 19, 15)+stringsEcrypted.getChar(43, 57, 33, 11)+stringsEcrypted.getChar(44, 55, 33, 12)+stringsEcrypted.getChar(33, 47, 28, 41)
				+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(43, 57, 33, 11)+stringsEcrypted.getChar(20, 84, 14, 13);
		// Doubles the key: the final value is the assembled sequence written twice in a row.
		p+=p;
		oldP = p;
	}

	/**
	 * Course model holding languages, topics, lessons, the current selection, the prices and the
	 * counter; replaced wholesale in onCreate.
	 */
	LanvaNia lanvaNia;
	/**
	 * Base URL from resources; a lesson pack is fetched from contentUrl + sku + ".zip".
	 */
	String contentUrl;
	ListView languagesList, authorsList, poemsList;
	Button buyPoemBtn, buyLanguageBtn, playBtn, textBtn;
	WebView playerWebView;

	/**
	 * Logs under MyLib's tag only in debug builds.
	 */
	public static void L(String s) {
		if (BuildConfig.DEBUG) {
			Log.d(MyLib.TAG, s);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, since the snapshot path below and every pack path are built from this
		// folder.
		myLocalDirAbsPath = getDir(MY_LOCAL_DIR, MODE_PRIVATE).getAbsolutePath();
		setContentView(R.layout.main_layout);
		contentUrl = getString(R.string.contentUrl);

		languagesList = findViewById(R.id.languagesList);
		authorsList = findViewById(R.id.authorsList);
		poemsList = findViewById(R.id.poemsList);
		buyPanel = findViewById(R.id.buyPanel);
		buyPoemBtn = findViewById(R.id.buyPoemBtn);
		buyLanguageBtn = findViewById(R.id.buyLanguageBtn);
		playBtn = findViewById(R.id.playBtn);
		textBtn = findViewById(R.id.textBtn);
		playerWebView = findViewById(R.id.playerWebView);

		// All three lists share this activity as listener; onItemClick tells them apart by the
		// parent view.
		for (ListView list : new ListView[] {languagesList, authorsList, poemsList}) {
			list.setOnItemClickListener(this);
		}
		// Seven buttons share one click handler that switches on the view id.
		for (int id : new int[] {R.id.buyPoemBtn, R.id.buyLanguageBtn, R.id.playBtn, R.id.textBtn, R.id.faqBtn, R.id.msgBtn, R.id.tutorialBtn}) {
			findViewById(id).setOnClickListener(this);
		}

		// The model saved by saveLanvaNiaToGson is read back; the first start builds it from the
		// bundled menu.
		String saved = MyLib.readTextFile(myLocalDirAbsPath + "/" + SAVE_FILE_NAME, false);
		// readTextFile with false returns "" for a missing file, so an empty result means no
		// snapshot yet and a fresh model is built instead.
		if (saved.length() > 0) {
			lanvaNia = new Gson().fromJson(saved, LanvaNia.class);
			// Both branches set the context before any other model call.
			lanvaNia.setApplicationContext(this);
		} else {
			lanvaNia = new LanvaNia();
			lanvaNia.setApplicationContext(this);
			// populateData gets one list entry per line of the bundled menu.txt.
			lanvaNia.populateData(new ArrayList<String>(Arrays.asList(MyLib.readTextFromAssetFile(this, "menu.txt", true).split("\n"))));
		}
		counterMsg = lanvaNia.counterMsg;

		// Only the language list is filled at start; the topic and lesson lists stay empty until
		// the first taps.
		fillList(languagesList, lanvaNia.getLanguages(), lanvaNia.getLanguageDetails(getString(R.string.topics), getString(R.string.lessons)));
	}

	/**
	 * Builds one two-line row per name, pairing names.get(i) with details.get(i), so details needs
	 * at least as many entries as names or get throws. The keys "name" and "details" are what
	 * callers read back through the adapter's getItem.
	 */
	void fillList(ListView list, List<String> names, List<String> details) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < names.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", names.get(i));
			row.put("details", details.get(i));
			rows.add(row);
		}
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"name", "details"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A language tap also clears the lesson list, so it cannot keep showing lessons of the
		// previous language.
		if (parent == languagesList) {
			String language = lanvaNia.getLanguages().get(position);
			lanvaNia.selectedLanguage = language;
			lanvaNia.selectedLanguageSku = lanvaNia.languages.get(language).getSku();
			lanvaNia.selectedLanguageMenuPos = position;
			fillList(authorsList, lanvaNia.getAuthorsByLanguage(language), lanvaNia.getAuthorDetailsByLanguage(language, "", getString(R.string.lessons)));
			poemsList.setAdapter(null);
		} else if (parent == authorsList) {
			// Positions are mapped back through the same getters that filled the lists, so those
			// getters must return the same order on every call.
			String author = lanvaNia.getAuthorsByLanguage(lanvaNia.selectedLanguage).get(position);
			lanvaNia.selectedAuthor = author;
			lanvaNia.selectedAuthorSku = lanvaNia.languages.get(lanvaNia.selectedLanguage).topics.get(author).getSku();
			lanvaNia.selectedAuthorMenuPos = position;
			fillList(poemsList, lanvaNia.getPoemsByLanguageAndAuthor(lanvaNia.selectedLanguage, author), lanvaNia.getPoemDetailsByLanguageAndAuthor(lanvaNia.selectedLanguage, author));
		} else {
			String poem = lanvaNia.getPoemsByLanguageAndAuthor(lanvaNia.selectedLanguage, lanvaNia.selectedAuthor).get(position);
			Lesson lesson = lanvaNia.getPoemByLanguageAuthorPoem(lanvaNia.selectedLanguage, lanvaNia.selectedAuthor, poem);
			lanvaNia.selectedPoem = poem;
			// The full-path sku, e.g. en_greet_bye, names both the zip file and the folder inside
			// it that play reads.
			lanvaNia.selectedPoemSku = lesson.getFullPathSku();
			lanvaNia.selectedPoemMenuPos = position;
			staticSelectedPoemName = poem;
			staticSelectedPoemSku = lesson.getFullPathSku();

			// Whether the pack is on disk picks the panel: missing shows the prices and the buy
			// panel, present hides buy and shows play and text.
			boolean notDownloaded = lanvaNia.checkIfPoemNotDownloaded(lesson.getFullPathSku());
			lanvaNia.selectedPoemStatus = lesson.getStatus();
			if (notDownloaded) {
				playBtn.setVisibility(View.GONE);
				textBtn.setVisibility(View.GONE);
				setPrices();
				showBuy();
			} else {
				hideBuy();
				showPlay();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buyPoemBtn:
				// Arguments are URL, target folder and file name, e.g. contentUrl +
				// "en_num_three.zip" saved as en_num_three.zip in the private folder.
				new BackgroundDownloadPoem(this, lanvaNia, this).execute(contentUrl + lanvaNia.selectedPoemSku + ".zip", myLocalDirAbsPath, lanvaNia.selectedPoemSku + ".zip");
				break;
			case R.id.buyLanguageBtn:
				// Argument layout is contentUrl, folder, then one sku per lesson of the selected
				// language that is not yet on disk.
				List<String> params = new ArrayList<String>(Arrays.asList(contentUrl, myLocalDirAbsPath));
				params.addAll(lanvaNia.getPoemsSkuNotDownloadedByLanguage(lanvaNia.selectedLanguage));
				new BackgroundDownloadPoems(this, lanvaNia, this).execute(params.toArray(new String[0]));
				break;
			case R.id.playBtn:
				play();
				break;
			case R.id.textBtn:
				startActivity(new Intent(this, ShowTextActivity.class));
				break;
			case R.id.faqBtn:
				startActivity(new Intent(this, faqActivity.class));
				break;
			case R.id.msgBtn:
				startActivity(new Intent(this, msgActivity.class));
				break;
			case R.id.tutorialBtn:
				startActivity(new Intent(this, TutorialWeb.class));
				break;
		}
	}

	/**
	 * Loads the playing lesson's tracks, in the order of its all.txt, into the player as audio
	 * elements; 300 is a marker, not a track.
	 */
	void play() {
		// From here play uses only the playing* fields copied from the current selection.
		lanvaNia.copySelectedToPlaying();
		String zip = myLocalDirAbsPath + "/" + lanvaNia.playingPoemSku + ".zip";
		// all.txt lists track numbers separated by commas; CR, LF and spaces are stripped first,
		// so "1, 2,\n3" becomes "1,2,3".
		String rule = MyLib.readZipPwdTxtFile(zip, p, lanvaNia.playingPoemSku + "/all.txt").replaceAll("[\\r\\n ]", "");
		TextUtils.StringSplitter tracks = new TextUtils.SimpleStringSplitter(',');
		tracks.setString(rule);

		StringBuilder html = new StringBuilder("<html><body>");
		for (String track : tracks) {
			// Any other entry, e.g. 2, becomes sku/2.mp3 embedded as a base64 data URI; a missing
			// mp3 yields "" and so an audio element with an empty src.
			if (!track.equals("300")) {
				html.append("<audio controls src=\"").append(MyLib.getMp3FromZipBase64(zip, p, lanvaNia.playingPoemSku + "/" + track + ".mp3")).append("\"></audio><br>");
			}
		}
		// The base URL is null because the page refers only to inline data URIs.
		playerWebView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
	}

	public static void showBuy() {
		buyPanel.setVisibility(View.VISIBLE);
	}

	public static void hideBuy() {
		buyPanel.setVisibility(View.GONE);
	}

	public void showPlay() {
		playBtn.setVisibility(View.VISIBLE);
		textBtn.setVisibility(View.VISIBLE);
	}

	public void setPrices() {
		// The price follows a space, so an empty price leaves a trailing space, as in "Get this
		// lesson ".
		buyPoemBtn.setText(getString(R.string.buyPoem) + " " + lanvaNia.priceForPoem);
		buyLanguageBtn.setText(getString(R.string.buyLanguage) + " " + lanvaNia.priceForLanguage);
	}

	public void saveLanvaNiaToGson() {
		// Overwrites the snapshot that the next onCreate parses in place of the menu.
		MyLib.writeTextFile(myLocalDirAbsPath + "/" + SAVE_FILE_NAME, new Gson().toJson(lanvaNia));
	}
}
