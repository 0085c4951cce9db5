/*
 * Serializable model of a topic that holds its lessons in a TreeMap keyed by lesson name, so
 * iteration follows name order. The constructor seeds the map with one lesson, and later lessons
 * are added through the map returned by getLessons. lessonsCount is kept separately through
 * incrementLessonsCount and is not tied to the map's size.
 */
package com.LanvaNia.Business.Model;

import java.io.Serializable;
import java.util.TreeMap;

public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sku;
    private String name;
    private String liveDate;
    private int status;
    private String complitedTime;
    private int lessonsCount;
    /**
     * Keyed by each lesson's getName(), so a second lesson with the same name replaces the first.
     */
    public TreeMap<String,Lesson> lessons = new TreeMap<String,Lesson>();


    public Topic(String sku, String name, String liveDate, int status, String complitedTime, Lesson lesson) {
        super();
        this.sku = sku;
        this.name = name;
        this.liveDate = liveDate;
        this.status = status;
        this.complitedTime=complitedTime;
        // Calls getName on the given lesson, so a null lesson, or a lesson with a null name,
        // throws NullPointerException.
        this.lessons.put(lesson.getName(),lesson);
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

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getComplitedTime(){
        return complitedTime;
    }

    public void setComplitedTime(String complitedTime){
        this.complitedTime=complitedTime;
    }
    public int getLessonsCount() {
        return lessonsCount;
    }
    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    /**
     * Counts only the calls made to it, so it can differ from lessons.size() when lessons share a
     * name or are added directly.
     */
    public void incrementLessonsCount() {
        this.lessonsCount++;
    }
    /**
     * Returns the live map rather than a copy, so callers that add lessons change this topic.
     */
    public TreeMap<String,Lesson> getLessons(){
        return lessons;
    }
    public void setLessons(TreeMap<String,Lesson> lessons) {
        this.lessons= lessons;
    }
}
