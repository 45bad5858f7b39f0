package com.sydato.android.feed.model.card;

import com.google.gson.annotations.SerializedName;

/**
 * One card of the feed; its type names the class it is read as.
 */
public class FeedCard {
    @SerializedName("score")
    private double mScore;

    @SerializedName("card_type")
    private String mCardType;

    public double getScore() {
        return mScore;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }
}
