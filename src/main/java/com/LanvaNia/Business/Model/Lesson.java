/*
 * Holds one lesson of the catalogue: its keys, display name, parsed details and progress. After
 * construction only status and completedTime can change. Status is 1 while the lesson is still to
 * buy, 2 once its pack is downloaded and 3 once it is completed.
 */
package com.LanvaNia.Business.Model;

import java.io.Serializable;

public class Lesson implements Serializable {
    /**
     * A fixed version lets a model written with Java serialization, as by MyLib.saveObjectToFile,
     * load back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The full-path key is the one MainActivity uses for pack file names.
     */
    private String fullPathSku;
    private String sku;
    private String name;
    private int difficulty;
    private String duration;
    private int rows;
    private int status;
    private String completedTime;

    public Lesson(String fullPathSku, String sku, String name, int difficulty, String duration, int rows, int status, String completedTime) {
        super();
        this.fullPathSku = fullPathSku;
        this.sku = sku;
        this.name = name;
        this.difficulty = difficulty;
        this.duration = duration;
        this.rows = rows;
        this.status = status;
        this.completedTime = completedTime;
    }

    public String getFullPathSku() {
        return fullPathSku;
    }
    public String getSku() {
        return sku;
    }
    public String getName() {
        return name;
    }
    public int getDifficulty() {
        return difficulty;
    }
    public String getDuration() {
        return duration;
    }
    public int getRows() {
        return rows;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }
}
