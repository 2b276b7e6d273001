/*
 * Checks the app's first start and the update check that runs on each start, changing the update
 * settings the test server replies with. The update helper edits server.settings in place, a copy
 * of the seed is restored after every test, and start clears the stored server-time difference so
 * it can wait for the reply that comes after the update check. Exits asked for by the app, for a
 * forced update or after a download, are caught by a security manager in exitStatus and returned
 * as their status.
 */
package com.ellano.mallshop;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl7.downloaderlib.FileDownloader;
import com.ellano.mallshop.utils.SPUtils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import static com.ellano.mallshop.HomeAndFilterTest.click;
import static com.ellano.mallshop.HomeAndFilterTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the app's start, and the update check with its download.
 */
public class StartAndUpdateTest extends AppTestBase {

    /**
     * A deep copy, so that edits made by update change only the live settings and the seed can be
     * put back.
     */
    private final JsonObject seedUpdate = server.settings.getAsJsonObject("update").deepCopy();

    /** Other tests see the seed's update settings (no dialog). */
    @After
    public void restoreUpdate() {
        // add replaces the live update object with the seed copy.
        server.settings.add("update", seedUpdate);
    }

    private static void update(String version, int type, int duration, String apk) {
        JsonObject update = server.settings.getAsJsonObject("update");
        update.addProperty("version", version);
        update.addProperty("type", type);
        update.addProperty("duration", duration);
        update.addProperty("apk", apk);
    }

    private static long stored(String key) {
        // -1 stands for a key that was never stored.
        return (Long) SPUtils.get(MyApplication.getAppContext(), key, -1L);
    }

    /** Starts the app and waits for the server time, asked for after the update check. */
    private static MainActivity start() {
        // Clearing the key first makes the wait below end on this start's reply, not on a value
        // left by an earlier start.
        SPUtils.remove(Const.spTimeKey);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> stored(Const.spTimeKey) != -1);
        settle(300);
        return main;
    }

    /** Runs the app until it asks to exit, which is refused; gives the exit status. */
    @SuppressWarnings("removal")
    private static int exitStatus(Callable<?> run) throws Exception {
        // An array so the anonymous manager can record the status the method returns.
        final Integer[] status = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit from ending the test JVM; the exception unwinds back
                // through run.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            run.call();
        } catch (Throwable e) {
            // Only an exception with no exit recorded is a real failure; one caused by the refused
            // exit is swallowed.
            if (status[0] == null) throw e;
        } finally {
            // The manager is removed even on failure so later tests can exit normally.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    @Test
    public void startSetsUpAndShowsHomeAndMe() {
        long before = System.currentTimeMillis();
        MainActivity main = startApp();
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(PushAgent.getInstance(main).getRegistrationId().isEmpty());
        // After the first start the first-login flag reads false, not its default of true.
        assertFalse((Boolean) SPUtils.get(main, Const.firstLoginKey, true));
        long firstStart = stored(Const.firstLoadTimeKey);
        assertTrue(firstStart >= before && firstStart <= System.currentTimeMillis());
        // The stored difference: the local clock at the reply minus the server's (sent in s), in ms;
        // both clocks are this machine's, and the reply may wait for a busy main thread.
        waitFor(() -> stored(Const.spTimeKey) != -1);
        // Allows a 60000 ms gap on either side of 0, since both clocks are the same but the reply
        // can be delayed.
        assertEquals(0, stored(Const.spTimeKey), 60000);
        // The seed settings show no update dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager);
        click(main.findViewById(R.id.my_tab));
        assertEquals(1, pages.getCurrentItem());
        // Switching to the second page also makes its fragment's menu visible.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isMenuVisible());
        click(main.findViewById(R.id.homepage_tab));
        assertEquals(0, pages.getCurrentItem());

        // A later start keeps the first start time.
        start();
        // The first start time is written once and kept by every later start.
        assertEquals(firstStart, stored(Const.firstLoadTimeKey));
    }

    @Test
    public void forcedUpdateDialogOnlyExits() throws Exception {
        // Type 2 with no delay gives a dialog that cannot be cancelled.
        update("2.0.0", 2, 0, "mallshop-2.0.0.apk");
        final MainActivity main = start();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增求购发布\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_remark)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Back on the forced dialog leads the app to ask for exit status 0 and finish the main
        // activity.
        assertEquals(0, exitStatus(() -> dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateDownloadsAndInstalls() throws Exception {
        update("2.0.0", 1, 0, "mallshop-2.0.0.apk");
        MainActivity main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        // The optional dialog can be dismissed with back, and the app keeps running.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        final MainActivity next = start();
        final Dialog update = ShadowDialog.getLatestDialog();
        // the download may end, and the app ask to exit, while the click is handled
        assertEquals(0, exitStatus(() -> {
            click(update.findViewById(R.id.dialog_submit));
            waitFor(() -> next.isFinishing());
            return null;
        }));
        assertEquals(View.GONE, update.findViewById(R.id.dialog_submit).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_update_progress_llyt).getVisibility());
        // The size is shown as 320 KB; the file below is 327680 bytes, that is 320 × 1024.
        assertEquals("/320 KB", ((TextView) update.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("320 KB", ((TextView) update.findViewById(R.id.tv_txt_prog)).getText().toString());
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progress)).getProgress());
        assertTrue(((TextView) update.findViewById(R.id.tv_speed)).getText().toString().endsWith("/s"));
        // After the download the app starts a view intent on the apk with the package-archive type
        // to install it.
        Intent install = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = FileDownloader.a("有货源.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(327680, apk.length());
    }

    @Test
    public void updateWaitsForItsDelayAndNewerVersionAndReportsFailedDownload() {
        update("2.0.0", 1, 3600, "mallshop-2.0.0.apk");
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // A first start 3601000 ms back is 3601 s, past the 3600 s delay, so the next start shows
        // the dialog.
        SPUtils.put(MyApplication.getAppContext(), Const.firstLoadTimeKey, System.currentTimeMillis() - 3601000L);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reset so the following null checks see no dialog from earlier starts.
        ShadowDialog.reset();

        // A 1.1.0 update is not taken as newer, so even a forced type shows no dialog.
        update("1.1.0", 2, 0, "mallshop-2.0.0.apk");
        start();
        assertNull(ShadowDialog.getLatestDialog());

        update("2.0.0", 1, 0, "missing.apk");
        MainActivity main = start();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_submit));
        // A download that fails closes the dialog, shows a toast and, unlike a finished one, does
        // not finish the app.
        waitFor(() -> !dialog.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
