/*
 * Carries an age id and an int position in public fields with getters and setters; position has no
 * range check and defaults to 0.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**年龄计算器 bus bean**/
public class AgeCalculatorEventBusBean {

    public String ageId;
    public int position;

    public String getAgeId() {
        return ageId;
    }

    public int getPosition() {
        return position;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
