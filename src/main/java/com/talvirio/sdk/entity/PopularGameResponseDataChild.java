/*
 * Middle layer of the popular game response, holding the ArrayList of PopularGameEntity items read
 * as the recommended games.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 中间层的data，list中转来的
 */
public class PopularGameResponseDataChild implements Serializable {
    //真正的data
    public ArrayList<PopularGameEntity> recommendedPopularGame;

    /**
     * Returns the stored list itself, which may be null.
     */
    public ArrayList<PopularGameEntity> getRecommendedPopularGame() {
        return recommendedPopularGame;
    }

    public void setRecommendedPopularGame(ArrayList<PopularGameEntity> recommendedPopularGame) {
        this.recommendedPopularGame = recommendedPopularGame;
    }
}
