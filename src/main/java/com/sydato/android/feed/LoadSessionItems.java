/*
 * Loads the current guide's sessions as a Cursor in a Task, turns each cursor row into a
 * ScheduleRowData, and hands both to a Listener. execute opens the guide and app databases, gets
 * the cursor from the subclass's executeQuery, and builds one row per position with a
 * ScheduleRowDataFactory for today's date in the guide's time zone. After a caught failure, the
 * cursor is closed and null is returned. onPostExecute passes getResult() and the row list to the
 * listener. Instances come only from getLoadAll, because the constructor is private.
 */
package com.sydato.android.feed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.crashlytics.android.Crashlytics;
import com.sydato.android.DaoSession;
import com.sydato.android.EventConnectionDao;
import com.sydato.android.MyScheduleItemDao;
import com.sydato.android.guide.GuideEventLocationDao;
import com.sydato.android.guide.GuideTrackDao;
import com.sydato.android.model.GuideEventCursor;
import com.sydato.android.model.ScheduleRowData;
import com.sydato.android.model.ScheduleRowDataFactory;
import com.sydato.android.network.Task;
import com.sydato.android.persistence.GuideDatabase;
import com.sydato.android.persistence.GuidebookDatabase;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.util.CrashlyticsUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public abstract class LoadSessionItems extends Task<Cursor> {

    public static final String TAG = "LoadSessionItems";

    /**
     * Returns the All variant, which queries guide sessions using the given SessionQuery.
     */
    public static LoadSessionItems getLoadAll(SessionQuery query, Guide guide, Context context) {
        return new All(query, guide, context);
    }

    protected SessionQuery mQuery;
    private List<ScheduleRowData> mRowData;
    private Context mContext;
    private Listener mListener;
    private Guide mGuide;
    /**
     * Set at the start of execute, before executeQuery runs, so subclasses can use it there.
     */
    protected GuideDatabase mGuidedb;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Cursor execute() throws Cancelled {
        Cursor guideOrganizers = null;
        mGuidedb = mGuide.getDatabase(mContext);
        GuideTrackDao guideTrackDao = mGuidedb.getSession().getGuideTrackDao();

        // Tracks come from the guide database; connections and schedule items come from a separate
        // app database session.
        GuidebookDatabase guidebookDatabase = new GuidebookDatabase(mContext);
        DaoSession appDaoSession = guidebookDatabase.newAppSession();
        EventConnectionDao eventConnectionDao = appDaoSession.getEventConnectionDao();

        com.sydato.android.guide.DaoSession guideSession = Persistence.GUIDE_SESSION.get(GlobalsUtil.GUIDE_ID);
        // With no loaded session for GlobalsUtil.GUIDE_ID, nothing is built: the result is null
        // and mRowData keeps its earlier value, which is null on a fresh instance.
        if( guideSession != null ) {
            GuideEventLocationDao guideEventLocationDao = guideSession.getGuideEventLocationDao();

            // build cursor
            LocalDate localDate = LocalDate.now();

            DateTimeZone timeZone = GlobalsUtil.GUIDE.getSummary().dateTimeZone;
            ScheduleRowDataFactory dataFactory =
                    new ScheduleRowDataFactory(localDate, 0, timeZone, mContext, guideTrackDao, eventConnectionDao, guideEventLocationDao);

            try {
                MyScheduleItemDao myScheduleItemDao = appDaoSession.getMyScheduleItemDao();
                guideOrganizers = executeQuery(myScheduleItemDao);
                // Capacity matches the row count, or 0 when the query returned null.
                int count = guideOrganizers != null ? guideOrganizers.getCount() : 0;
                mRowData = new ArrayList<>(count);

                if (guideOrganizers != null) {
                    // One GuideEventCursor per position; for example, 3 rows give positions 0, 1
                    // and 2 and three list entries in the same order.
                    for (int i = 0; i < guideOrganizers.getCount(); i++) {
                        GuideEventCursor cursor = new GuideEventCursor(guideOrganizers, i);

                        ScheduleRowData data = dataFactory.fromEventCursor(cursor, myScheduleItemDao, true);
                        mRowData.add(data);
                    }
                }
                // Returned open; whoever receives it through the listener owns closing it.
                return guideOrganizers;
            } catch (NullPointerException e) {
                CrashlyticsUtil.sendDatabaseDebugReportForEvent(guideTrackDao.getDatabase(), e, mGuide.getGuideId(), 0);
            } catch (OutOfMemoryError e) {
                Crashlytics.logException(e);
            } catch (SQLiteDatabaseCorruptException e) {
                CrashlyticsUtil.sendDatabaseDebugReportForEvent(guideTrackDao.getDatabase(), e, mGuide.getGuideId(), 0);
            }
            // Only a failed build of the rows gets here; its cursor is not handed on.
            if (guideOrganizers != null) {
                guideOrganizers.close();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute() {
        if (mListener != null) {
            // getResult() is what execute returned: the open cursor, or null.
            mListener.onCursorLoaded(getResult(), mRowData);
        }
    }

    private LoadSessionItems(SessionQuery query, Guide guide, Context context) {
        mQuery = query;
        mContext = context;
        mGuide = guide;
    }

    /**
     * Called inside execute after mGuidedb is set; a null return yields an empty row list.
     */
    protected abstract Cursor executeQuery(MyScheduleItemDao myScheduleItemDao);


    private static class All extends LoadSessionItems {

        private All(SessionQuery query, Guide guide, Context context) {
            super(query, guide, context);
        }

        @Override
        protected Cursor executeQuery(MyScheduleItemDao myScheduleItemDao) {
            // Which sessions are returned depends only on mQuery.
            return mGuidedb.queryGuideSessions(mQuery);
        }
    }

    /**
     * Gets the cursor, possibly null, and the rows built from it in cursor order.
     */
    public interface Listener {
        void onCursorLoaded(Cursor cursor, List<ScheduleRowData> rowData);
    }

}
