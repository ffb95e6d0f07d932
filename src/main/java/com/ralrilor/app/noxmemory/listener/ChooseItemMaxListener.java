/*
 * Reports a selection past the normal or VIP limit, passing that limit.
 */
package com.ralrilor.app.noxmemory.listener;

public interface ChooseItemMaxListener{

    void overNormalMaxNum(int maxNum);

    void overVipMaxNum(int maxNum);
}
