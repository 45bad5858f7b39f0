/*
 * Caches the feed cards of one product in a store named "feed:<product>" or
 * "feed:<product>:<suffix>", with each card keyed by its score and card type. getCards finds every
 * key under the store name, takes the card type from the text after the key's last colon, and
 * reads the entry as the class that GetFeedResponse.sFeedCardTypeMap maps that type to. The
 * store's files are placed under the product's guide bundle root.
 */
package com.sydato.android.cache;

import android.content.Context;

import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.rest.response.GetFeedResponse;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedCache extends Cache {
    /**
     * Greedy groups put the text after the last colon into group 1, so "feed:abc:120:poll" gives
     * "poll"; a key with fewer than three colons does not match.
     */
    private static final Pattern CARD_TYPE_FROM_KEY_PATTERN = Pattern.compile(".*:.*:.*:(.*)");

    private static final String DB_NAME = "feed";

    private String mProductIdentifier;

    public FeedCache(Context context, String productIdentifier, String dbSuffix) {
        super(context, String.format("%s:%s:%s", DB_NAME, productIdentifier, dbSuffix));
        mProductIdentifier = productIdentifier;
    }

    public FeedCache(Context context, String productIdentifier) {
        super(context, String.format("%s:%s", DB_NAME, productIdentifier));
        mProductIdentifier = productIdentifier;
    }

    public List<FeedCard> getCards() {
        List<FeedCard> ret = new ArrayList<FeedCard>();
        try {
            // findKeys returns every key that starts with the store name.
            String[] keys = mDb.findKeys(mDbName);
            for (String key : keys) {
                String objectType = parseCardTypeFromKey(key);
                // Card types missing from the map are skipped without error.
                if (objectType != null && GetFeedResponse.sFeedCardTypeMap.containsKey(objectType)) {
                    FeedCard card = (FeedCard) read(key, GetFeedResponse.sFeedCardTypeMap.get(objectType));
                    // Inserting at the front leaves the cards in reverse of the order findKeys
                    // returned them.
                    ret.add(0, card);
                }
            }
        } catch (SnappydbException e) {
            // On a store error, the cards read before the failure are still returned.
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected String getCacheLocationPath(Context context) {
        // The feed lives under the guide bundle's root path for this product. The store opens in
        // the base constructor, before mProductIdentifier is set, so the name gives the product.
        return GuideBundle.getGuideBundleRootPath(mDbName.split(":")[1], context);
    }

    @Override
    protected String generateKey(Object object) {
        FeedCard feedCard = (FeedCard) object;
        // A score of 120 and type "poll" give "120:poll"; two cards sharing both score and type
        // share a key.
        return String.format("%s:%s", String.valueOf(feedCard.getScore()), feedCard.getCardType());
    }

    protected String parseCardTypeFromKey(String key) {
        Matcher groupsMatcher = CARD_TYPE_FROM_KEY_PATTERN.matcher(key);
        if (groupsMatcher.find()) {
            return groupsMatcher.group(1);
        }
        return null;
    }
}
