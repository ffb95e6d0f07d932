/*
 * One option for the player engine: a category, a name and either an int or a string value, with
 * valueType telling which is set.
 */
package com.ralrilor.common.videoplayer.config;

/**
 * One engine option: category, name and an int (value type 0) or string (value type 1) value.
 */
public class VideoOptionModel {
    public int category;
    public String name;
    public int valueInt;
    public String valueString;
    public int valueType;

    /**
     * This constructor leaves valueType at 0 and valueString null.
     */
    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
    }

    /**
     * This constructor marks the option as a string one (type 1); valueInt stays 0.
     */
    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueString = value;
        this.valueType = 1;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public int getValueType() {
        return valueType;
    }
}
