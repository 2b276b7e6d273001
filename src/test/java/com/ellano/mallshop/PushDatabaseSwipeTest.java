/*
 * Checks three app pieces with Robolectric: push delivery to badges, the database helper, and the
 * swipe-back base activity. Badges are found by scanning a target's parent for a QBadgeView, so a
 * missing badge reads as null. The swipe test gives the base activity a minimal subclass, feeds
 * synthetic touch events to the window's decor view, and idles the looper long enough for the
 * slide to finish.
 */
package com.ellano.mallshop;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.mallshop.base.BaseSwipeBackActivity;
import com.ellano.mallshop.database.DatabaseHelper;
import com.ellano.mallshop.entity.User;
import com.ellano.mallshop.fragment.me.MyMessageActivity;
import com.j256.ormlite.dao.Dao;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushDatabaseSwipeTest extends AppTestBase {

    @Test
    public void aPushShowsBadgesOnTheBarAndTheMePageAndOpeningMessagesHidesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.iv_badge);
        View me = main.findViewById(R.id.me_message_tv);
        assertNull(badge(bar));
        assertNull(badge(me));

        // Delivering a message shows a badge on the bottom bar and on the me page item, and posts
        // a notification whose text is the message body.
        PushAgent.getInstance(main).deliver(new UMessage("新消息", "有人问了你的商品"));
        assertEquals(View.VISIBLE, badge(bar).getVisibility());
        assertEquals(View.VISIBLE, badge(me).getVisibility());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("有人问了你的商品", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());

        // Opening the messages screen hides both badges by setting them to GONE; the badges are
        // not removed.
        main.findViewById(R.id.me_message_rlyt).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(MyMessageActivity.class, intent).setup();
        assertEquals(View.GONE, badge(bar).getVisibility());
        assertEquals(View.GONE, badge(me).getVisibility());
    }

    @Test
    public void databaseOpensMallshopDbWithTheUserTableAndOneDaoPerClass() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        DatabaseHelper helper = DatabaseHelper.getInstance();
        // getInstance and getDao return the same objects on every call.
        assertSame(helper, DatabaseHelper.getInstance());
        Dao<User, Integer> users = helper.getDao(User.class);
        assertSame(users, helper.getDao(User.class));
        // Two default Users get separate rows, so the count is 2.
        users.create(new User());
        users.create(new User());
        assertEquals(2, users.countOf());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("mallshop.db").exists());
        // The table name is compared in lower case, and exactly one table with that name must
        // exist.
        try (Cursor tables = helper.getReadableDatabase().rawQuery("select name from sqlite_master where type = 'table' and lower(name) = 'user'", null)) {
            assertEquals(1, tables.getCount());
        }
        // An upgrade to a later version gives an empty User table again.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertEquals(0, users.countOf());
    }

    @Test
    public void aSwipeFromTheLeftEdgeClosesTheScreenAndOtherSwipesDoNot() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        int width = decor.getWidth();

        // A drag that starts mid-screen, or one from the edge that travels only 20% of the width,
        // leaves the screen open; a drag from the edge to 60% finishes it.
        swipe(decor, width * 0.6f, width * 0.95f);
        swipe(decor, 5, width * 0.2f);
        assertFalse(activity.isFinishing());

        swipe(decor, 5, width * 0.6f);
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives the base class a layout and empty init hooks so the swipe behaviour is tested on its
     * own.
     */
    public static class SwipeActivity extends BaseSwipeBackActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_web;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
        }
    }

    /** A drag from x1 to x2 at mid height, in steps, then a lift, and time for the slide. */
    private static void swipe(View decor, float x1, float x2) {
        long down = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        // All events share down as their down time; five moves 10 ms apart split the distance
        // evenly, so a drag from 5 to 0.6w lands at 5 + (0.6w - 5)·i/5.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 5; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x2, y, 0));
        // One second of looper time lets the slide and any finish run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The badge put over the target view, or null when none was. */
    private static QBadgeView badge(View target) {
        // The badge is expected as a sibling of the target; a target whose parent is not a
        // ViewGroup would make this cast throw.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof QBadgeView) return (QBadgeView) parent.getChildAt(i);
        }
        return null;
    }
}
