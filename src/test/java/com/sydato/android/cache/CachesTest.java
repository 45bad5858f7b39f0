/*
 * Checks the local caches for likes, album photos, attendees and feed cards under Robolectric.
 * Each test writes through a cache and then reads back, often through a new instance built from
 * the same context and key, so the assertions cover stored data and not only memory. The like and
 * album tests first call logIn, which fills the session and current-user singletons, because the
 * like cache is looked up for the current user.
 */
package com.sydato.android.cache;

import android.app.Application;

import com.google.gson.Gson;
import com.sydato.android.CurrentUser;
import com.sydato.android.feed.model.card.AdminPost;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.AlbumPhoto;
import com.sydato.android.rest.model.Attendee;
import com.sydato.android.rest.model.Like;
import com.sydato.android.rest.model.NaturalKey.ContentType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {
    private Application context;

    @Before
    public void setUp() {
        // Every test gets the Robolectric application as its context; the cache singletons and new
        // caches are built from it.
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a session token and a current user with the given id; once both are set,
     * LikeCache.getLikeCacheForCurrentUser returns a cache instead of null. The tests pass
     * different ids, 5 and 6.
     */
    private void logIn(String userId) {
        SessionState.getInstance(context).setData("token");
        CurrentUserState.getInstance(context).setData(new CurrentUser(userId, "Ada", null));
    }

    @Test
    public void likesCountOnlyWhenStoredWithTheFlagSetOnEveryCall() {
        // Before anyone is logged in, the per-user lookup answers null.
        assertNull(LikeCache.getLikeCacheForCurrentUser(context));
        logIn("5");
        LikeCache likes = LikeCache.getLikeCacheForCurrentUser(context);
        // Comment 1 counts as a post like and admin 2 as an admin-post like. Photo 3 is stored as
        // liked, and photo 4 is stored with the flag false.
        likes.write(Arrays.asList(new Like(ContentType.COMMENT, 1, true), new Like(ContentType.ADMIN, 2, true),
                new Like(ContentType.PHOTO, 3, true), new Like(ContentType.PHOTO, 4, false)));

        // Each query runs twice, so a first read must not change what the second one answers.
        for (int call = 0; call < 2; call++) {
            assertTrue(likes.isPostLiked(1));
            assertTrue(likes.isAdminPostLiked(2));
            assertTrue(likes.isPhotoLiked(3));
            assertFalse(likes.isPhotoLiked(4));
            // Id 2 is liked only as an admin post, so the lookups are keyed by content type as
            // well as by id.
            assertFalse(likes.isPostLiked(2));
            assertFalse(likes.isPhotoLiked(1));
        }
        // Both photo entries are returned, including photo 4 with its flag false; only
        // isPhotoLiked looks at the flag.
        assertEquals(2, likes.getPhotoLikes().size());
        assertEquals(1, likes.getPostLikes().size());
        assertEquals(1, likes.getAdminPostLikes().size());
    }

    @Test
    public void albumPhotosAreStoredExactlyWithAlbumIdAndLikeFlags() {
        logIn("6");
        LikeCache likes = LikeCache.getLikeCacheForCurrentUser(context);
        // Photo 2 is liked and the like cache is closed before the album cache is built; the album
        // cache then reports photo 2 as liked.
        likes.write(new Like(ContentType.PHOTO, 2, true));
        likes.close();

        AlbumPhotoCache cache = new AlbumPhotoCache(context, 12);
        cache.updateCache(Arrays.asList(new AlbumPhoto(9, 0)), false);
        // An update with true replaces the earlier contents, so photo 9 from the first call is
        // gone and three photos remain.
        cache.updateCache(Arrays.asList(new AlbumPhoto(1, 0), new AlbumPhoto(2, 1), new AlbumPhoto(3, 1)), true);

        List<AlbumPhoto> photos = cache.getPhotos();
        assertEquals(3, photos.size());
        assertNull(cache.getPhoto(9));
        // The album id comes from the cache's constructor argument (12), not from the photo.
        assertEquals(12, cache.getPhoto(2).getAlbumId());
        assertTrue(cache.getPhoto(2).isLiked());
        assertFalse(cache.getPhoto(3).isLiked());
        // The second AlbumPhoto argument groups photos into rows: photos 2 and 3 share row 1, and
        // photo 1 alone is row 0.
        assertEquals(2, cache.getPhotoRow(1).size());
        assertEquals(1, cache.getPhotoRow(0).get(0).getId());
        assertTrue(cache.getLastTimeChecked() > 0);
    }

    @Test
    public void attendeesAreReadBackByLegacyId() {
        AttendeeCache cache = new AttendeeCache(context, 1);
        Gson gson = new Gson();
        cache.write(Arrays.asList(gson.fromJson("{\"id\":\"a\",\"id_legacy\":\"41\",\"first_name\":\"Ann\"}", Attendee.class),
                gson.fromJson("{\"id\":\"b\",\"id_legacy\":\"42\",\"first_name\":\"Bob\"}", Attendee.class)));

        // A new cache with the same key 1 finds the attendee, so the data outlives the instance;
        // lookups use id_legacy "42".
        assertEquals("Bob", new AttendeeCache(context, 1).getAttendee("42").getFirstName());
        // "b" is the plain id, not the legacy one, so nothing is found.
        assertNull(cache.getAttendee("b"));
        assertEquals(2, cache.getAttendees().size());
    }

    @Test
    public void feedCardsComeBackAsTheirTypeInReverseKeyOrder() {
        FeedCache cache = new FeedCache(context, "conf");
        Gson gson = new Gson();
        Post post = gson.fromJson("{\"score\":1.5,\"card_type\":\"comment\",\"text\":\"hi\"}", Post.class);
        AdminPost adminPost = gson.fromJson("{\"score\":2.5,\"card_type\":\"admin_post\",\"title\":\"News\"}", AdminPost.class);
        // A card whose card_type is "poll" is still written and counted (count() is 3), but
        // getCards leaves it out.
        FeedCard unknown = gson.fromJson("{\"score\":3.5,\"card_type\":\"poll\"}", FeedCard.class);
        cache.write(Arrays.asList(post, adminPost, unknown));

        List<FeedCard> cards = new FeedCache(context, "conf").getCards();
        assertEquals(2, cards.size());
        // The post was written before the admin post, yet the admin post comes back first; the
        // test name ties this to reverse key order.
        assertEquals("News", ((AdminPost) cards.get(0)).getTitle());
        assertEquals("hi", ((Post) cards.get(1)).getText());
        assertEquals(3, cache.count());
    }
}
