/*
 * Plain holder for one account with no logic of its own. The server's answer is mapped onto these
 * fields, and the app keeps and passes the object whole, which Serializable allows. Every getter
 * returns the last value set, or null or 0 if none was set.
 */
package com.wellerio.wosleep.model;

import java.io.Serializable;

/**
 * The account as the server answers it and the app stores it.
 */
public class UserBean implements Serializable {
    private String uid;
    private String token;
    private String phone;
    private String password;
    private String nickName;
    private String avatar;
    /**
     * An int with no mapping defined here. 0 is also what it reads when it was never set.
     */
    private int gender;
    /**
     * Whole kilograms. The weight page stores its picker's value, which runs from 30 to 150 and
     * defaults to 60.
     */
    private int weight;
    /**
     * Text, so its format is whatever the writer used. Nothing here parses it.
     */
    private String birthday;
    /**
     * Bedtime and wake-up time are each split into an hour int and a minute int. Nothing here
     * checks 0-23 or 0-59, and a time that was never set reads as 0:00.
     */
    private int sleepHour;
    private int sleepMinute;
    private int wakeupHour;
    private int wakeupMinute;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * No range check here. The 30-150 range holds only because the picker offers nothing else.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public int getWakeupHour() {
        return wakeupHour;
    }

    public void setWakeupHour(int wakeupHour) {
        this.wakeupHour = wakeupHour;
    }

    public int getWakeupMinute() {
        return wakeupMinute;
    }

    public void setWakeupMinute(int wakeupMinute) {
        this.wakeupMinute = wakeupMinute;
    }
}
