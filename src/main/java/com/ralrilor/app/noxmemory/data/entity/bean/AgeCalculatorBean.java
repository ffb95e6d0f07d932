/*
 * Holds one age calculator entry: a name, an id, a birthday and an age, plus two day counts. Every
 * field is public and has a plain getter and setter.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class AgeCalculatorBean {
    /**
     * Day counts are long and stored as given; nothing here derives them from birthday.
     */
    public long howManyDaysHavePassed;
    public long howManyDaysRemain;
    public String name;
    public String fid;
    /**
     * Birthday and age are kept as strings, so this class does no date parsing or formatting.
     */
    public String birthday;

    public String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public long getHowManyDaysHavePassed() {
        return howManyDaysHavePassed;
    }

    public void setHowManyDaysHavePassed(long howManyDaysHavePassed) {
        this.howManyDaysHavePassed = howManyDaysHavePassed;
    }

    public long getHowManyDaysRemain() {
        return howManyDaysRemain;
    }

    public void setHowManyDaysRemain(long howManyDaysRemain) {
        this.howManyDaysRemain = howManyDaysRemain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
