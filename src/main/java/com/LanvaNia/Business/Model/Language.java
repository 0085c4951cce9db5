/*
 * Serializable model of a language that keeps its topics in a TreeMap keyed by topic name, so
 * iteration follows name order. The constructor seeds the map with one topic, and further topics
 * go into the map returned by getTopics. The topic and lesson counters are not derived from the
 * map; callers keep them through the increment methods.
 */
package com.LanvaNia.Business.Model;

import java.io.Serializable;
import java.util.TreeMap;

public class Language implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sku;
    private String name;
    private int status;
    private int topicsCount;
    private int lessonsCount;
    public String complitedTime;
    /**
     * Keyed by each topic's getName(), so putting a topic whose name is already present replaces
     * the earlier one.
     */
    public TreeMap<String,Topic> topics = new TreeMap<String,Topic>();

    public Language(String sku, String name, int status, String complitedTime, Topic topic) {
        super();
        this.sku = sku;
        this.name = name;
        this.status = status;
        this.complitedTime=complitedTime;
        // Calls getName on the given topic, so a null topic throws NullPointerException, and a
        // null name throws too because a naturally ordered TreeMap rejects null keys.
        this.topics.put(topic.getName(),topic);
    }

    public String getSku() {
        return sku;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopicsCount() {
        return topicsCount;
    }
    public void setTopicsCount(int topicsCount) {
        this.topicsCount = topicsCount;
    }

    /**
     * Adds one without looking at the topics map, so the count reflects only how often callers
     * increment it.
     */
    public void incrementTopicsCount() {
        this.topicsCount++;
    }
    public int getLessonsCount() {
        return lessonsCount;
    }
    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public void incrementLessonsCount() {
        this.lessonsCount++;
    }
    public String getComplitedTime(){
        return complitedTime;
    }

    public void setComplitedTime(String complitedTime){
        this.complitedTime=complitedTime;
    }
    /**
     * Returns the live map rather than a copy, so changes made through it alter this language.
     */
    public TreeMap<String,Topic> getTopics(){
        return topics;
    }
    public void setTopics(TreeMap<String,Topic> topics) {
        this.topics= topics;
    }
}
