/*
 * Holds the app's whole catalogue as a three-level tree, languages to topics to lessons, all kept
 * in TreeMaps keyed by display name, together with purchase flags, price strings, achievement
 * flags and the user's current menu selection. populateData builds the tree from '#'-separated
 * menu lines and the add methods keep the per-node and overall counters in step as it grows. The
 * query methods walk the tree in map key order and return parallel lists of names, detail strings,
 * statuses or skus for menus. The status setters mark lessons downloaded, online or completed, and
 * updateLanguageAndAuthorStatuses raises parent nodes to completed. setApplicationContext must be
 * called before any method that passes ctx on, including after the object is deserialized.
 */
package com.LanvaNia.Business.Model;

import android.content.Context;

import com.LanvaNia.Business.MainActivity;
import com.LanvaNia.Business.MainHelper;
import com.LanvaNia.Business.PoemStatus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class LanvaNia implements Serializable {


	private static  final long serialVersionUID = 1L;
	private int totalAuthors;
	private int totalPoems;
	private int totalLanguages;
	/**
	 * Starts at 2 for a new instance; nothing here reads or changes it.
	 */
	public int counterMsg = 2;	
	public  boolean upgraded;
	/**
	 * Public and set from outside; nothing in this class reads it.
	 */
	public  int localePrio;
	private String userLocale;
	/**
	 * Derived in setUserLocale from the language whose sku matches the locale, so it is the
	 * language's display name, not the locale code.
	 */
	private String userLanguage;
	
	public String priceForAdsFree = "";
	public String priceForTexts = "";
	public String priceForPoem = "";
	public String priceForLanguage = "";
	public String priceForAll = "";
	
	/**
	 * These menu positions begin at -1 before anything is chosen; they are serialized with the
	 * rest of the model.
	 */
	public int selectedLanguageMenuPos = -1;
	public int selectedAuthorMenuPos = -1;
	public int selectedPoemMenuPos = -1;
	public int selectedPoemStatus = -1;
	
	
	/**
	 * The playing fields are transient, so they are lost on serialization and are filled only by
	 * copySelectedToPlaying; after deserialization the strings come back null and
	 * playingPoemStatus comes back 0, not -1, because field initializers do not run for a
	 * deserialized Serializable object.
	 */
	public transient String playingPoem;	
	public transient String playingPoemSku;
	public transient String playingAuthor;
	public transient String playingAuthorSku;
	public transient String playingLanguage;
	public transient String playingLanguageSku;
	public transient int playingPoemStatus = -1;
	
	public String selectedPoem;	
	public String selectedPoemSku;
	public String selectedAuthor;
	public String selectedAuthorSku;
	public String selectedLanguage;
	public String selectedLanguageSku;
	
	private boolean pricesReceived = false;
	
	private boolean textsPurchased = false;
	
	private boolean adsFreePurchased = false;
	
	/**
	 * The map key is the language's display name, the same string the lookup methods below take as
	 * their language argument; the TreeMap keeps iteration in sorted key order, which the list
	 * builders rely on so their outputs line up index by index.
	 */
	public TreeMap<String, Language> languages = new TreeMap<String, Language>();
	/**
	 * The value records which state was last set for the achievement: false from
	 * setAchievementUnsync, true from setAchievementNeedToSync; a repeated name just overwrites
	 * the earlier value.
	 */
	public TreeMap<String, Boolean> achivements = new TreeMap<String, Boolean>();
	
	/**
	 * Transient, so it is null after deserialization until setApplicationContext runs again;
	 * populateData and getPoemDetailsByLanguageAndAuthor pass it to MainHelper.
	 */
	private transient Context ctx;
	
	public void setApplicationContext(Context ctx) {
		this.ctx = ctx;
	}
	
	public void setAchievementUnsync(String achievementName) {
		achivements.put(achievementName, false);
	}
	
	public void setAchievementNeedToSync(String achievementName) {
		achivements.put(achievementName, true);
	}
	
	public void setAdsFreePurchased(boolean purchased) {		
		this.adsFreePurchased = purchased;
	}
	
	public boolean getAdsFreePurchased() {
		return this.adsFreePurchased;
	}
	
	public void setPricesReceived(boolean receivedValue) {
		this.pricesReceived = receivedValue;
	}
	
	public boolean isPricesReceived() {
		return this.pricesReceived;
	}
	
	/**
	 * One-way: there is no setter that clears this flag again.
	 */
	public void setTextsPurchased() {		
		this.textsPurchased = true;
	}
	
	public boolean isTextsPurchased() {
		return this.textsPurchased;
	}
	
	public int getTotalLanguages() {
		return this.totalLanguages;
	}
	
	public void setTotalLanguages(int latestTotalLanguages) {		
		this.totalLanguages = latestTotalLanguages;
	}
	
	public int getTotalAuthors() {
		return this.totalAuthors;
	}	
	
	/**
	 * Call this only after the languages map is populated; otherwise getLanguageByLocale finds no
	 * match and userLanguage is stored as an empty string.
	 */
	public void setUserLocale(String locale) {
		this.userLocale = locale;
		this.userLanguage = getLanguageByLocale(locale);
	}
	
	public String getUserLocale() {
		return this.userLocale;
	}
	
	public String getUserLanguage() {
		return this.userLanguage;
	}
	
	public void setTotalAuthors(int latestTotalAuthors) {		
		this.totalAuthors = latestTotalAuthors;
	}
	
	public int getTotalPoems() {
		return this.totalPoems;
	}
	
	public void setTotalPoems(int latestTotalPoems) {
		this.totalPoems = latestTotalPoems;
	}
	
	/**
	 * Debug dump of the tree by name, indented per level; the final count is the number of lessons
	 * visited, not of all nodes.
	 */
	public void printAllElements() {
		
		int totalElements = 0;
		
		for (Entry<String, Language> lang : languages.entrySet()) {
			
			MainActivity.L("LANG: " + lang.getValue().getName());
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) {
				
				MainActivity.L("   AUTHOR: " + topic.getValue().getName());
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) {
					
					MainActivity.L("         POEM: " + lesson.getValue().getName());
					
					totalElements++;					
				}					
			}		
		}	
		
		MainActivity.L("totalElements: " + totalElements);
	}
	
	/**
	 * Same walk as printAllElements but logs each node's sku instead of its name.
	 */
	public void printAllElementsSku() {
		
		int totalElements = 0;
		
		for (Entry<String, Language> lang : languages.entrySet()) {
			
			MainActivity.L("LANG: " + lang.getValue().getSku());
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) {
				
				MainActivity.L("   AUTHOR: " + topic.getValue().getSku());
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) {
					
					MainActivity.L("         POEM: " + lesson.getValue().getSku());
					
					totalElements++;					
				}					
			}		
		}	
		
		MainActivity.L("totalElementsSku: " + totalElements);
	}
	
	/**
	 * Collects each lesson's short sku, not its full-path sku, while also logging the names of
	 * every node it passes.
	 */
	public List<String> getAllSkus() {
		
		List<String> allSkus = new ArrayList<String>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {
			
			MainActivity.L("LANG: " + lang.getValue().getName());
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) {
				
				MainActivity.L("   AUTHOR: " + topic.getValue().getName());
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) {
					
					MainActivity.L("         POEM: " + lesson.getValue().getName());
					
					allSkus.add(lesson.getValue().getSku());
				}					
			}		
		}	
		
		return allSkus;		
	}	
	
	public List<String> getAllFullPathSkus() {
		
		List<String> allFullPathSkus = new ArrayList<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
					
					allFullPathSkus.add(lesson.getValue().getFullPathSku());
				}					
			}		
		}	
		
		return allFullPathSkus;		
	}
	
	/**
	 * Checks only lesson status; a topic or language marked completed is not itself added.
	 */
	public List<String> getPoemsCompletedFullPathSkus() {
		
		List<String> poemsCompletedFullPathSkus = new ArrayList<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
					
					if (lesson.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
						
						poemsCompletedFullPathSkus.add(lesson.getValue().getFullPathSku());
					}					
				}					
			}		
		}	
		
		return poemsCompletedFullPathSkus;		
	}
	
	public List<Lesson> getPoemsCompleted() {
		
		List<Lesson> poemsCompleted = new ArrayList<Lesson>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
					
					if (lesson.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
						
						poemsCompleted.add(lesson.getValue());
					}					
				}					
			}		
		}	
		
		return poemsCompleted;		
	}
	
	/**
	 * Adds the topic's sku once for each completed lesson, and the HashSet drops the repeats, so a
	 * topic with two completed lessons appears once; the set has no defined order.
	 */
	public Set<String> getAuthorsDistinctCompletedFullPathSkus() {
		
		Set<String> authorsCompletedSkusHashSet = new HashSet<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
					
					if (lesson.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
						
						authorsCompletedSkusHashSet.add(topic.getValue().getSku());
					}					
				}					
			}		
		}	
		
		return authorsCompletedSkusHashSet;		
	}
	
	/**
	 * Unlike the distinct variant, this reads the topic's own status, which is set only by
	 * setAuthorStatusToCompletedByLanguageAndAuthor, and it collects the topic's sku rather than a
	 * full-path sku.
	 */
	public List<String> getAuthorsCompletedFullPathSkus() {
		
		List<String> authorsCompletedSkus = new ArrayList<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 				
					
					if (topic.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
						
						authorsCompletedSkus.add(topic.getValue().getSku());
					}					
				}					
		}	
		
		return authorsCompletedSkus;		
	}
	
	/**
	 * Reads the language's own status, raised by updateLanguageAndAuthorStatuses, and collects its
	 * sku.
	 */
	public List<String> getLanguagesCompletedFullPathSkus() {
		
		List<String> languagesCompletedSkus = new ArrayList<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
				
				if (lang.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
					
					languagesCompletedSkus.add(lang.getValue().getSku());
				}					
		}	
		
		return languagesCompletedSkus;		
	}
	
	/**
	 * A language counts here as soon as one of its lessons is completed, even if the others are
	 * not.
	 */
	public Set<String> getLanguagesDistinctCompletedFullPathSkus() {
		
		Set<String> languagesCompletedSkus = new HashSet<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
				
				for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
					
					for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
						
						if (lesson.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
							
							languagesCompletedSkus.add(lang.getValue().getSku());
						}					
					}					
				}	
				
							
		}	
		
		return languagesCompletedSkus;		
	}
	
	/**
	 * Scans every language and does not stop at the first hit, so if two languages shared a sku
	 * the last one in key order would win; with no match the result is an empty string.
	 */
	public String getLanguageByLocale(String localeSKU) {
		
		String lang = "";
		
		for (Entry<String, Language> language : languages.entrySet()) {
			if (language.getValue().getSku().equals(localeSKU)) {
				lang = language.getValue().getName();
			}		
	}	
		
		return lang;		
	}	
	
	/**
	 * getLanguages, getLanguageDetails and getLanguageStatuses walk the same TreeMap, so index i
	 * in each list refers to the same language, which lets them feed one menu.
	 */
	public ArrayList<String> getLanguages() {
		
		ArrayList<String> langs = new ArrayList<String>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {
					
					langs.add(lang.getValue().getName());
			
		}	
		
		return langs;		
	}
	
	public ArrayList<String> getLanguageDetails(String authorsText, String poemsText) {
		
		ArrayList<String> langDetails = new ArrayList<String>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {
					
					// With labels "Authors" and "Poems" and a language holding 3 topics and 10
					// lessons, the entry is "Authors: 3, Poems: 10"; the counts come from the
					// stored counters, not from a fresh walk.
					langDetails.add(authorsText + ": " + lang.getValue().getTopicsCount() + ", " + poemsText + ": " + lang.getValue().getLessonsCount());
			
		}	
		
		return langDetails;		
	}
	
	public ArrayList<Integer> getLanguageStatuses() {
		
		ArrayList<Integer> langStatuses = new ArrayList<Integer>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {
					
					langStatuses.add(lang.getValue().getStatus());
			
		}	
		
		return langStatuses;		
	}
	
	/**
	 * The language argument must be an existing key; a missing one makes get return null and the
	 * loop cannot start.
	 */
	public ArrayList<String> getAuthorsByLanguage(String language) {
		
		ArrayList<String> authors = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {
			
			authors.add(author.getValue().getName());		
			
		}
		
		return authors;		
	}
	
	/**
	 * Both branches build the same string, so each entry is the label plus the topic's stored
	 * lesson count, listed in topic key order to match getAuthorsByLanguage.
	 */
	public ArrayList<String> getAuthorDetailsByLanguage(String language, String userContent, String poemsText) {
		
		ArrayList<String> authorDetails = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {
			
			if (author.getValue().getLiveDate().equals("user_content")) {
				authorDetails.add(poemsText + ": " + author.getValue().getLessonsCount());		
			} else {				
				authorDetails.add(poemsText + ": " + author.getValue().getLessonsCount());								
			}			
		}
		
		return authorDetails;		
	}
	
	
	/**
	 * Same topic order as getAuthorsByLanguage, so the status list lines up with the name list.
	 */
	public ArrayList<Integer> getAuthorStatusesByLanguage(String language) {
		
		ArrayList<Integer> authorStatuses = new ArrayList<Integer>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {			
			
			authorStatuses.add(author.getValue().getStatus());	
		}
		
		return authorStatuses;		
	}
	
	/**
	 * Flattens every topic of the language, in topic key order then lesson key order;
	 * updateLanguageAndAuthorStatuses uses only the size of this list.
	 */
	public ArrayList<String> getPoemsByLanguage(String language) {
		
		ArrayList<String> poems = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {				
			
			for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
				
				poems.add(poem.getValue().getName());	
			}
		}
		
		return poems;		
	}
	
	/**
	 * ONLINE is the status for a lesson whose zip is not on disk, so this lists names of lessons
	 * still to download.
	 */
	public ArrayList<String> getPoemsNotDownloadedByLanguage(String language) {
		
		ArrayList<String> poemsNotDownloaded = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {				
			
			for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
				
				if (poem.getValue().getStatus() == PoemStatus.ONLINE.ordinal()) {
					
					poemsNotDownloaded.add(poem.getValue().getName());	
				}				
			}
		}
		
		return poemsNotDownloaded;		
	}
	
	/**
	 * Same filter as above but returns full-path skus, the form the download file names use.
	 */
	public ArrayList<String> getPoemsSkuNotDownloadedByLanguage(String language) {
		
		ArrayList<String> poemsSkuNotDownloaded = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {				
			
			for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
				
				if (poem.getValue().getStatus() == PoemStatus.ONLINE.ordinal()) {
					
					poemsSkuNotDownloaded.add(poem.getValue().getFullPathSku());	
				}				
			}
		}
		
		return poemsSkuNotDownloaded;		
	}
	
	/**
	 * Same ONLINE filter applied across every language in the tree.
	 */
	public List<String> getPoemsSkuNotDownloadedAll() {
		
		List<String> poemsSkuNotDownloaded = new ArrayList<String>();		
		
		for (Entry<String, Language> lang : languages.entrySet()) { 
			
			for (Entry<String, Topic> topic: lang.getValue().topics.entrySet()) { 			
				
				for (Entry<String, Lesson> lesson: topic.getValue().lessons.entrySet()) { 	
					
					if (lesson.getValue().getStatus() == PoemStatus.ONLINE.ordinal()) {
						
						poemsSkuNotDownloaded.add(lesson.getValue().getFullPathSku());
					}					
				}					
			}		
		}	
		
		return poemsSkuNotDownloaded;		
	}
	
	/**
	 * Its size is compared with getPoemsByLanguage in updateLanguageAndAuthorStatuses to decide
	 * whether a whole language is completed.
	 */
	public ArrayList<String> getPoemsCompletedByLanguage(String language) {
		
		ArrayList<String> poemsCompleted = new ArrayList<String>();
		
		for (Entry<String, Topic> author :  languages.get(language).topics.entrySet()) {				
			
			for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
				
				if (poem.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
					
					poemsCompleted.add(poem.getValue().getName());	
				}				
			}
		}
		
		return poemsCompleted;		
	}
	
	/**
	 * Both the language and the author must be existing keys; this holds for all the
	 * language-and-author methods below.
	 */
	public ArrayList<String> getPoemsByLanguageAndAuthor(String language, String author) {
		
		ArrayList<String> poems = new ArrayList<String>();
		
		for (Entry<String, Lesson> poem : languages.get(language).topics.get(author).lessons.entrySet()) {				
			
				poems.add(poem.getValue().getName());	
			}
				
		return poems;		
	}
	
	public ArrayList<String> getPoemsCompletedByLanguageAndAuthor(String language, String author) {
		
		ArrayList<String> poems = new ArrayList<String>();
		
		for (Entry<String, Lesson> poem : languages.get(language).topics.get(author).lessons.entrySet()) {				
			
			if (poem.getValue().getStatus() == PoemStatus.COMPLETED.ordinal()) {
				poems.add(poem.getValue().getName());	
			}			
			}
				
		return poems;		
	}
	
	/**
	 * Each entry is built by MainHelper.parsePoemDetails from the lesson's difficulty, duration
	 * and row count, so ctx must be set first.
	 */
	public ArrayList<String> getPoemDetailsByLanguageAndAuthor(String language, String author) {
		
		ArrayList<String> poemDetails = new ArrayList<String>();
		
		for (Entry<String, Lesson> poem : languages.get(language).topics.get(author).lessons.entrySet()) {				
			
			poemDetails.add(MainHelper.parsePoemDetails(ctx, poem.getValue().getDifficulty(), poem.getValue().getDuration(), poem.getValue().getRows()));	
			}
				
		return poemDetails;		
	}
	
	/**
	 * Lesson key order matches getPoemsByLanguageAndAuthor and getPoemDetailsByLanguageAndAuthor,
	 * giving parallel lists for one topic's menu.
	 */
	public ArrayList<Integer> getPoemStatusesByLanguageAndAuthor(String language, String author) {
		
		ArrayList<Integer> poemStatuses = new ArrayList<Integer>();
		
		for (Entry<String, Lesson> poem : languages.get(language).topics.get(author).lessons.entrySet()) {				
			
			poemStatuses.add(poem.getValue().getStatus());	
			}
				
		return poemStatuses;		
	}
	
	/**
	 * Returns null if the poem name is absent, but the language and author must exist or the
	 * chained lookup cannot reach the lessons map.
	 */
	public Lesson getPoemByLanguageAuthorPoem(String language, String author, String poem) {
		
				
		return languages.get(language).topics.get(author).lessons.get(poem);		
	}
		
	
	/**
	 * Each line must split on '#' into at least nine fields: 1 topic name, 2 poem name, 3 details
	 * text, 4 a number, 5 full-path sku, 6 live date, 7 last change, 8 topic about text. Field 0
	 * is not read.
	 */
	public void populateData(ArrayList<String> arrayMenu) {
		
		for (String arrayMenuLine : arrayMenu) {
			
			// Line endings are stripped first so a line holding only a line break is skipped as
			// empty rather than parsed.
			arrayMenuLine = arrayMenuLine.replace("\r\n", "");
            arrayMenuLine = arrayMenuLine.replace("\r", "");
            arrayMenuLine = arrayMenuLine.replace("\n", "");			

			if (arrayMenuLine.length() == 0) {
				MainActivity.L("skipping: " + arrayMenuLine);
				continue;
			}
			
			String[] MenuToken = arrayMenuLine.split("#");
			
			// The full-path sku is laid out as a two-character language sku, one separator, a
			// topic sku up to the next underscore, then the lesson sku.
			String fullPathSku = MenuToken[5].trim();
			
			String lan = MainHelper.getLanguage(ctx, fullPathSku.substring(0, 2));
			
			String lanSku = fullPathSku.substring(0, 2);
			int lanStatusDefault = 0;
			
			String topic = MenuToken[1];
			// For a full-path sku "ab_xyz_p1", lanSku is "ab", the search for "_" starts at index
			// 3 and finds index 6, so topicSku is "xyz" and sku is "p1"; a sku with no underscore
			// after index 3 makes indexOf return -1 and substring throws.
			String topicSku = fullPathSku.substring(3, fullPathSku.indexOf("_", 3));
			int topicStatusDefault = 0;
			
			String poemName = MenuToken[2];
			
			String details = MenuToken[3];
			
			String sku = fullPathSku.substring(fullPathSku.indexOf("_", 3) + 1);
			
			// MenuToken[4] must parse as an integer or NumberFormatException ends the whole load;
			// the parsed value is not kept.
			Integer.parseInt(MenuToken[4]);
			
			int lessonStatus;
			// A lesson starts DOWNLOADED when its zip already sits in the local directory under
			// the full-path sku, and ONLINE otherwise.
			if (!new File(MainActivity.myLocalDirAbsPath + "/" + fullPathSku + ".zip").exists()) {
				lessonStatus = PoemStatus.ONLINE.ordinal();
			} else {
				lessonStatus = PoemStatus.DOWNLOADED.ordinal();
			}		
			
			int difficulty = MainHelper.getPoemDifficulty(details);
			String liveDate = MenuToken[6].trim();
			String lastChange = MenuToken[7].trim();			
			String topicAbout = MenuToken[8].trim();
			// Every new node, whether language, topic or lesson, starts with completed time "0:0"
			// and status 0.
			String completedTime = "0:0"; 
			String duration = MainHelper.getPoemDuration(details);
			int rows = MainHelper.getPoemRowsCount(details);
			
			// Chooses among three cases: language and topic both exist, so only the lesson is
			// added; the language exists but not the topic; or neither exists and a new language
			// is built around a new topic holding the lesson.
			if (languages.containsKey(lan)) {					
								
				if (languages.get(lan).topics.containsKey(topic)) {
						Lesson addedLesson = new Lesson(fullPathSku, sku, poemName, difficulty, duration, rows, lessonStatus, completedTime);
						addPoem(lan, topic, addedLesson);
				} else {							
						Lesson addedLesson = new Lesson(fullPathSku, sku, poemName, difficulty, duration, rows, lessonStatus, completedTime);							
						Topic addedTopicWithLesson = new Topic(topicSku, topic, topicAbout, topicStatusDefault, completedTime, addedLesson);							
						addAuthorWithPoem(lan, addedTopicWithLesson);
				}									
			} else {							
				Lesson addedLesson = new Lesson(fullPathSku, sku, poemName, difficulty, duration, rows, lessonStatus, completedTime);							
				Topic addedTopicWithLesson = new Topic(topicSku, topic, topicAbout, topicStatusDefault, completedTime, addedLesson);
					Language addedLanguageWithTopicAndLesson = new Language(lanSku, lan, lanStatusDefault, completedTime, addedTopicWithLesson);
				AddLanguageWithAuthorAndPoem(addedLanguageWithTopicAndLesson, addedTopicWithLesson.getName());				
			}						
		}		
	}	
	
	/**
	 * Lessons are keyed by name, so a repeated poem name within a topic replaces the earlier
	 * lesson while the counters still advance; calculateTotals recounts from the maps.
	 */
	public void addPoem(String lang, String topic, Lesson lesson) {
		languages.get(lang).topics.get(topic).lessons.put(lesson.getName(), lesson);
		languages.get(lang).topics.get(topic).incrementLessonsCount();
		languages.get(lang).incrementLessonsCount();
		this.totalPoems++;
	}
	
	/**
	 * The Topic arrives already holding its first lesson, so the counters are raised here for that
	 * one lesson and the one new topic.
	 */
	public void addAuthorWithPoem(String lang, Topic topic) {
		languages.get(lang).topics.put(topic.getName(),	topic);					
		languages.get(lang).topics.get(topic.getName()).incrementLessonsCount();
		languages.get(lang).incrementTopicsCount();
		languages.get(lang).incrementLessonsCount();
		this.totalPoems++;
		this.totalAuthors++;
	}
	
	/**
	 * Looks up the topic in the new language by the name passed in, so the Language must already
	 * hold that topic under that key; then counts one language, one topic and one lesson.
	 */
	public void AddLanguageWithAuthorAndPoem(Language l, String topic) {
		languages.put(l.getName(), l);					
		languages.get(l.getName()).incrementTopicsCount();
		languages.get(l.getName()).incrementLessonsCount();
		languages.get(l.getName()).topics.get(topic).incrementLessonsCount();
		this.totalPoems++;
		this.totalAuthors++;
		this.totalLanguages++;
	}
	
	public void printTotals() {
		MainActivity.L("totalLanguages: " + this.totalLanguages);
		MainActivity.L("totalAuthors: " + this.totalAuthors);
		MainActivity.L("totalPoems: " + this.totalPoems);
	}
	
	/**
	 * Rebuilds the totals by walking the maps, which puts the counters back in line with the
	 * actual contents; it resets each topic's lesson count and each language's topic count, but
	 * leaves the language's own lesson count as it was.
	 */
	public void calculateTotals() {
		
		int totalTmpLanguages = 0;
		int totalTmpAuthors = 0;
		int totalTmpPoems = 0;
		
		for (Entry<String, Language> lang : languages.entrySet()) {
			totalTmpLanguages++;
			int tmpAuthorsPerLanguage = 0;			
			
				for (Entry<String, Topic> author : lang.getValue().topics.entrySet()) {
					totalTmpAuthors++;
					tmpAuthorsPerLanguage++;
					int tmpPoemsPerAuthor = 0;					
					
										
					for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
						totalTmpPoems++;
						tmpPoemsPerAuthor++;
					}
					
					author.getValue().setLessonsCount(tmpPoemsPerAuthor);
				}									
				lang.getValue().setTopicsCount(tmpAuthorsPerLanguage);
		}
		
		this.totalLanguages = totalTmpLanguages;
		this.totalAuthors = totalTmpAuthors;
		this.totalPoems = totalTmpPoems;
		
		MainActivity.L("totalLanguages: " + this.totalLanguages);
		MainActivity.L("totalAuthors: " + this.totalAuthors);
		MainActivity.L("totalPoems: " + this.totalPoems);
	}
	
	/**
	 * Returns true when the lesson's zip is missing and, as a side effect, resets that lesson to
	 * ONLINE; when the file exists it returns false and leaves the status untouched.
	 */
	public boolean checkIfPoemNotDownloaded(String fullPathSku) {		
		
		MainActivity.L("checkIfPoemNotDownloaded: " + MainActivity.myLocalDirAbsPath + "/" + fullPathSku + ".zip");
		
		File tmpPoem = new File(MainActivity.myLocalDirAbsPath + "/" + fullPathSku + ".zip");
		
		if (!tmpPoem.exists()) {
			MainActivity.L("checkIfPoemNotDownloaded: " + fullPathSku + " does NOT exist");
			
			setPoemStatusToNotDownloadedBySku(fullPathSku);
			return true;
		}
		
	
		
		MainActivity.L("checkIfPoemNotDownloaded: " + fullPathSku + " EXISTS");
		return false;
		
	}
	
	/**
	 * Stops at the first lesson whose full-path sku matches; an unknown sku changes nothing and
	 * gives no error.
	 */
	public void setPoemStatusToNotDownloadedBySku(String fullPathSku) {
		
		for (Entry<String, Language> language : languages.entrySet()) {
			
			for (Entry<String, Topic> author : language.getValue().topics.entrySet()) {
				
				for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
					
					if (poem.getValue().getFullPathSku().equals(fullPathSku)) {
						MainActivity.L("poem with fullPathSku " + fullPathSku + " set to NOT downloaded");
						
						poem.getValue().setStatus(PoemStatus.ONLINE.ordinal());
						
						return;
					}				
				}			
			}		
		}	
				
	}
	
	
	/**
	 * Same search as the method above, setting DOWNLOADED instead; it does not check that the zip
	 * actually exists.
	 */
	public void setPoemStatusToDownloadedBySku(String fullPathSku) {
		
		for (Entry<String, Language> language : languages.entrySet()) {
			
			for (Entry<String, Topic> author : language.getValue().topics.entrySet()) {
				
				for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
					
					if (poem.getValue().getFullPathSku().equals(fullPathSku)) {
						
						MainActivity.L("poem with fullPathSku " + fullPathSku + " set to downloaded");
						poem.getValue().setStatus(PoemStatus.DOWNLOADED.ordinal());
						return;
					}				
				}			
			}		
		}				
	}
	
	/**
	 * Takes a language sku, not a name; lessons still ONLINE in that language are returned as
	 * full-path skus.
	 */
	public ArrayList<String> getPaidSkusByLanguageSku(String language) {
		
		ArrayList<String> poems = new ArrayList<String>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {			
			
			 if (lang.getValue().getSku().equals(language)) {
				 
				 for (Entry<String, Topic> author :  lang.getValue().topics.entrySet()) {				
						
						for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {							
							
							if (poem.getValue().getStatus() == PoemStatus.ONLINE.ordinal()) {
								poems.add(poem.getValue().getFullPathSku());
							}
						}
					}
			 }		
				
		}	
		
		return poems;		
	}
	
	/**
	 * Returns the same list as getPoemsSkuNotDownloadedAll: every ONLINE lesson's full-path sku
	 * across all languages.
	 */
	public List<String> getAllPaidSkus() {
		
		List<String> poems = new ArrayList<String>();
		
		for (Entry<String, Language> lang : languages.entrySet()) {			
			
				 
				for (Entry<String, Topic> author :  lang.getValue().topics.entrySet()) {				
						
					for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {							
							
						if (poem.getValue().getStatus() == PoemStatus.ONLINE.ordinal()) {
							poems.add(poem.getValue().getFullPathSku());
						}
					}
				}						
		}	
		
		return poems;		
	}
	
	/**
	 * Linear search over the whole tree; returns null when no lesson has that full-path sku.
	 */
	public Lesson getPoemBySku(String fullPathSku) {
		
		for (Entry<String, Language> language : languages.entrySet()) {
			
			for (Entry<String, Topic> author : language.getValue().topics.entrySet()) {
				
				for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
					
					if (poem.getValue().getFullPathSku().equals(fullPathSku)) {
						
						return poem.getValue();
					}				
				}			
			}		
		}
		
		return null;		
	}
	
	/**
	 * Marks only the lesson; call updateLanguageAndAuthorStatuses afterwards so its topic and
	 * language can be raised to completed too.
	 */
	public void setPoemStatusToCompletedBySku(String fullPathSku, String completedTime) {
			
			for (Entry<String, Language> language : languages.entrySet()) {
				
				for (Entry<String, Topic> author : language.getValue().topics.entrySet()) {
					
					for (Entry<String, Lesson> poem : author.getValue().lessons.entrySet()) {
						
						if (poem.getValue().getFullPathSku().equals(fullPathSku)) {
							
							MainActivity.L(fullPathSku + " set to completed, time " + completedTime);
							
							poem.getValue().setStatus(PoemStatus.COMPLETED.ordinal());
							poem.getValue().setCompletedTime(completedTime);							
							
							return;
						}				
					}			
				}		
			}				
		}
	
	public void setAuthorStatusToCompletedByLanguageAndAuthor(String language, String author) {
		
		languages.get(language).topics.get(author).setStatus(PoemStatus.COMPLETED.ordinal());
	}
	
	public void setLanguageStatusToCompletedByLanguage(String language) {
		
		languages.get(language).setStatus(PoemStatus.COMPLETED.ordinal());
	}
	
	/**
	 * Snapshots the current selection into the transient playing fields, so later menu changes to
	 * the selected fields do not alter what is playing.
	 */
	public void copySelectedToPlaying() {
		
		playingPoem = selectedPoem;
		playingPoemSku = selectedPoemSku;
		playingAuthor = selectedAuthor;
		playingAuthorSku = selectedAuthorSku; 
		playingLanguage = selectedLanguage;
		playingLanguageSku = selectedLanguageSku;
		playingPoemStatus = selectedPoemStatus;
	}
	
	/**
	 * <p>updateLanguageAndAuthorStatuses.</p>
	 * Update (if applicable) Language and Topic statuses to completed
	 * when all poems of a given Topic or Language are completed
	 */
	public void updateLanguageAndAuthorStatuses() {
				
		// Statuses are only raised, never lowered. A language or topic with no lessons gives 0 ==
		// 0 and is marked completed too; a topic with 3 lessons, all completed, gives 3 == 3 and
		// is raised. Lookups pass each node's name as the map key, so keys must equal names, as
		// the add methods ensure.
		for (Entry<String, Language> language : languages.entrySet()) {			
							
			int poemsTotalAtLanguageLevel = getPoemsByLanguage(language.getValue().getName()).size();
			int poemsCompletedAtLanguageLevel = getPoemsCompletedByLanguage(language.getValue().getName()).size();
			
			if (poemsTotalAtLanguageLevel == poemsCompletedAtLanguageLevel) {
				MainActivity.L("all poems of language " + language.getValue().getName() + " are completed");				
				setLanguageStatusToCompletedByLanguage(language.getValue().getName());
			}			
			
			for (Entry<String, Topic> author : language.getValue().topics.entrySet()) {
				
				int poemsTotalAtAuthorLevel = getPoemsByLanguageAndAuthor(language.getValue().getName(), author.getValue().getName()).size();
				int poemsCompletedAtAuthorLevel = getPoemsCompletedByLanguageAndAuthor(language.getValue().getName(), author.getValue().getName()).size();
				
				if (poemsTotalAtAuthorLevel == poemsCompletedAtAuthorLevel) {
					MainActivity.L("all poems of author " + author.getValue().getName() + " are completed");				
					setAuthorStatusToCompletedByLanguageAndAuthor(language.getValue().getName(), author.getValue().getName());
				}								
			}
		}		
	}
	
	
	
	
}
