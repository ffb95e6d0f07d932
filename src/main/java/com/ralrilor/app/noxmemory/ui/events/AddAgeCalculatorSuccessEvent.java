package com.ralrilor.app.noxmemory.ui.events;

/**
 * Posted once a new age calculation is saved, so the age calculator list reloads.
 */
public class AddAgeCalculatorSuccessEvent {
}
