/*
 * Carries one int expected age fixed at construction, not range-checked.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class ExpectedAgeEvent {

    public int expectedAge;

    public ExpectedAgeEvent(int expectedAge){
        this.expectedAge = expectedAge;
    }
}
