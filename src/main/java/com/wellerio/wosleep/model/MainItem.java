/*
 * Describes one entry on the main screen: a title, an English title and image resource ids. Only
 * the title, English title and main image are set at construction. The other images are optional.
 */
package com.wellerio.wosleep.model;

import java.io.Serializable;

public class MainItem implements Serializable{

    private String title;

    private String enTitle;

    /**
     * The images are boxed Integers, so an unset one is null and not 0.
     */
    private Integer imgResources;

    private Integer imgBgResources;

    private Integer imgCircleResurces;

    /**
     * imgBgResources and imgCircleResurces stay null until their setters run. Unboxing their
     * getters into an int before that throws a NullPointerException.
     */
    public MainItem(String title, String enTitle, int imgResources) {
        this.title = title;
        this.enTitle = enTitle;
        this.imgResources = imgResources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public Integer getImgResources() {
        return imgResources;
    }

    public void setImgResources(Integer imgResources) {
        this.imgResources = imgResources;
    }

    public Integer getImgBgResources() {
        return imgBgResources;
    }

    public void setImgBgResources(Integer imgBgResources) {
        this.imgBgResources = imgBgResources;
    }

    public Integer getImgCircleResurces() {
        return imgCircleResurces;
    }

    public void setImgCircleResurces(Integer imgCircleResurces) {
        this.imgCircleResurces = imgCircleResurces;
    }
}
