/*
 * Holds one mutable gender int, with constants MALE = 1 and FEMALE = 0, and nothing stops other
 * values.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

public class GenderEvent
{
    public static final int MALE = 1;
    public static final int FEMALE = 0;

    public int mGender;

    public GenderEvent(int gender)
    {
        mGender = gender;
    }

    public int getGender()
    {
        return mGender;
    }

    public void setGender(int gender)
    {
        mGender = gender;
    }

}
