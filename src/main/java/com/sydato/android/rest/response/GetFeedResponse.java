/*
 * Reads a feed page whose "cards" array mixes kinds of card: Gson hands the array to
 * CardsDeserializer, which looks up each card's "card_type" in the shared type map and
 * deserializes the card as that class.
 */
package com.sydato.android.rest.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.sydato.android.feed.model.card.AdminPost;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.feed.model.card.Post;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of feed cards. Each card is read as the class its "card_type" names; cards of other
 * types are left out.
 */
public class GetFeedResponse {

    /**
     * Keyed by the raw card_type string; only cards whose type appears here are kept.
     */
    public static final Map<String, Class<? extends FeedCard>> sFeedCardTypeMap = new HashMap<>();

    static {
        sFeedCardTypeMap.put("comment", Post.class);
        sFeedCardTypeMap.put("admin_post", AdminPost.class);
    }

    /**
     * The annotation makes Gson use CardsDeserializer for this field instead of its usual list
     * handling.
     */
    @SerializedName("cards")
    @JsonAdapter(CardsDeserializer.class)
    private List<FeedCard> mCards;

    public GetFeedResponse(List<FeedCard> cards) {
        mCards = cards;
    }

    public List<FeedCard> getCards() {
        return mCards;
    }

    static class CardsDeserializer implements JsonDeserializer<List<FeedCard>> {
        @Override
        public List<FeedCard> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<FeedCard> cards = new ArrayList<>();
            // Throws if "cards" is not an array; an empty array gives an empty list.
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array) {
                JsonElement cardType = element.getAsJsonObject().get("card_type");
                // Keeps the array's order; a card of type "admin_post" becomes an AdminPost, while
                // a card with no card_type or with an unmapped type is dropped.
                if (cardType != null && sFeedCardTypeMap.containsKey(cardType.getAsString())) {
                    cards.add((FeedCard) context.deserialize(element, sFeedCardTypeMap.get(cardType.getAsString())));
                }
            }
            return cards;
        }
    }
}
