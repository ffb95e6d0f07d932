package com.talvirio.sdk.agreement.utils;

import java.util.ArrayList;

public class ArrayListUtils<T> {
    public ArrayList<T> getOrCreateArrayList(ArrayList<T> list) {
        return list != null ? list : new ArrayList<T>();
    }
}
