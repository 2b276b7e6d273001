/*
 * Tests the home page against the server that AppTestBase starts. startApp builds MainActivity and
 * waits for the first tab's products. The static helpers walk from the HomeFragment to its
 * ViewPager, the page shown now, that page's RecyclerView adapter data and its error/empty status
 * view. Tests act through tab selection, clicks, synthetic drags and the filter dialog's buttons,
 * then poll with waitFor until the lists reflect the server's replies. login, smsCode and Replies
 * call NetHelper directly, so a test can publish and delete a seller's products between reloads.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.ViewPagerAdapter;
import com.ellano.mallshop.fragment.home.HomeFragment;
import com.ellano.mallshop.fragment.home.MapActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 4: the home page's category tabs and product lists, and the filter dialog.
 */
public class HomeAndFilterTest extends AppTestBase {

    /** Starts the app and waits for the first tab's products. */
    static MainActivity startApp() {
        // setup takes the activity through create, start and resume, but the products come later
        // from network replies, hence the wait.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> titles(main).size() > 0);
        return main;
    }

    static HomeFragment home(MainActivity main) {
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // Treats the first fragment in the manager as the home page; returns null before any
        // fragment is added.
        return pages.isEmpty() ? null : (HomeFragment) pages.get(0);
    }

    /** The page of the home tab shown now, if any. */
    static View page(MainActivity main) {
        // Returns null until the fragment has a view, so waitFor conditions can be polled before
        // the home page exists.
        if (home(main) == null || home(main).getView() == null) return null;
        ViewPager pager = (ViewPager) home(main).getView().findViewById(R.id.view_pager);
        // Also returns null while the pager has no pages. Otherwise it reads the view of the
        // fragment at the current item, and that view can itself still be null.
        return pager.getAdapter().getCount() == 0 ? null : ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The product titles (or texts) a list holds. */
    static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        // A null list yields an empty result instead of failing. Any item that is not a Product is
        // cast to String, so the adapter data must hold only those two types.
        for (Object item : list == null ? Collections.emptyList() : ((BaseAdapter<?>) ((RecyclerView) list).getAdapter()).data) {
            titles.add(item instanceof Product ? ((Product) item).getTitle() : (String) item);
        }
        return titles;
    }

    /** The product titles the shown tab lists. */
    static List<String> titles(MainActivity main) {
        View page = page(main);
        return titles(page == null ? null : page.findViewById(R.id.recycleview));
    }

    static String status(MainActivity main) {
        // Needs the page to exist. The message counts only while neterrorRoot is visible; an empty
        // string means neither an error nor an empty state is shown.
        View status = page(main).findViewById(R.id.neterrorRoot);
        return status.getVisibility() == View.VISIBLE ? ((TextView) status.findViewById(R.id.neterror)).getText().toString() : "";
    }

    static void tab(MainActivity main, int index) {
        ((TabLayout) home(main).getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        // The selected tab loads asynchronously; running the looper briefly lets the selection
        // take effect before the test looks.
        settle(100);
    }

    /** A tap, then the main looper runs (ButterKnife takes no other tap until it has). */
    static void click(View view) {
        // performClick returns false when no click listener is set, so the assertion catches an
        // unwired view.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag over view from y to y. */
    static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves, 10 ms apart, each covering a tenth of the distance. For example, a drag from
        // 20 to 480 moves through 66, 112, 158 and so on up to 480, then lifts at 110 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void homeTabsListProductsWithPullToRefreshAndLoadMore() {
        MainActivity main = startApp();
        List<String> tabs = new ArrayList<>();
        TabLayout tabLayout = (TabLayout) home(main).getView().findViewById(R.id.tab_layout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) tabs.add(tabLayout.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("精选", "女装", "数码", "食品", "家居"), tabs);
        // Newest first; taken-down and unreviewed products stay out.
        assertEquals(Arrays.asList("北欧风落地灯", "求购 坚果礼盒 500 盒", "快充数据线 工厂直供", "春季新款连衣裙 一件代发"), titles(main));
        // The first row shows its product's picture from the server, a square in the colour the stand-in takes from its URL.
        final RecyclerView rows = (RecyclerView) page(main).findViewById(R.id.recycleview);
        // The expected pixel ORs 0xff000000 into the URL's hashCode to make it fully opaque. The
        // wait is needed because the image loader decodes off the main thread and row 0 may not be
        // bound yet.
        final String photo = ((Product) ((BaseAdapter<?>) rows.getAdapter()).data.get(0)).getPhoto().get(0);
        waitFor(() -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            Drawable shown = row == null ? null : ((ImageView) row.itemView.findViewById(R.id.item_image)).getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == (0xff000000 | photo.hashCode());
        });
        tab(main, 2);
        // Tab 2 lists only the one product of its category.
        waitFor(() -> titles(main).equals(Collections.singletonList("快充数据线 工厂直供")));

        // Eleven more products: a pull refreshes the first page (ten), a pull at its end loads the rest.
        UserInfo.Data seller = login("13900000031").getData();
        final Replies replies = new Replies();
        // Publishing one product at a time, each after the previous reply, fixes their order: 灯 11
        // is the newest, so it heads the refreshed list.
        for (int i = 1; i <= 11; i++) {
            NetHelper.publishProduct("灯 " + i, "测试", seller.getToken(), seller.getUserid(), 4, "1", "", 1, "杭州市·下城区", 0,
                    30.27, 120.15, new ArrayList<String>(), Collections.singletonList("http://shop.example/files/p15-1.png"), replies);
            final int published = i;
            waitFor(() -> replies.count == published);
        }
        tab(main, 0);
        // Switching back does not reload the tab; it still shows the original four until it is
        // pulled.
        assertEquals(4, titles(main).size());
        View list = page(main).findViewById(R.id.recycleview);
        // Dragging downward from near the top is a pull-to-refresh. There are now 4 + 11 = 15
        // products, and the first page holds ten.
        drag(list, 20, list.getHeight() - 20);
        waitFor(() -> titles(main).size() == 10);
        assertEquals("灯 11", titles(main).get(0));
        ((RecyclerView) list).scrollToPosition(9);
        settle(100);
        drag(list, list.getHeight() - 20, 20);
        waitFor(() -> titles(main).size() == 15);
        // Rows 10 and 11 are the oldest new product followed by the newest original one, so the
        // second page continues where the first stopped.
        assertEquals(Arrays.asList("灯 1", "北欧风落地灯"), titles(main).subList(10, 12));
        // Deletes every product of this seller, which brings the server back to its original four
        // products. The deletions share the same Replies as the publishes, so 11 publishes plus 11
        // deletions give the awaited 22.
        for (Object product : ((BaseAdapter<?>) ((RecyclerView) list).getAdapter()).data) {
            if (((Product) product).getUser_id() == seller.getUserid()) {
                NetHelper.deleteProduct(seller.getToken(), seller.getUserid(), ((Product) product).getId(), replies);
            }
        }
        waitFor(() -> replies.count == 22);

        // A filter after a load-more replaces the list.
        home(main).onSelect("", 2, 0);
        waitFor(() -> titles(main).equals(Collections.singletonList("求购 坚果礼盒 500 盒")));
    }

    @Test
    public void netErrorWithRetryAndInfoToast() throws Exception {
        MainActivity main = startApp();
        String url = System.getProperty("mallshop.server.url");
        int closedPort;
        // Binding port 0 and closing the socket leaves a local port with nothing listening, so
        // requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // no server answers at all
            System.setProperty("mallshop.server.url", "http://localhost:" + closedPort + "/");
            tab(main, 3);
            waitFor(() -> status(main).equals(main.getString(R.string.net_error)));
            // the server answers with an error
            System.setProperty("mallshop.server.url", url + "gone/");
            tab(main, 4);
            waitFor(() -> status(main).equals(main.getString(R.string.net_error)));
        } finally {
            // Restored in finally, so a failed wait does not leave the later steps and tests
            // pointed at a dead address.
            System.setProperty("mallshop.server.url", url);
        }
        // Tapping the error view retries with the restored address; tab 4 then lists its product
        // and hides the status.
        page(main).findViewById(R.id.neterrorRoot).performClick();
        waitFor(() -> titles(main).equals(Collections.singletonList("北欧风落地灯")));
        assertEquals("", status(main));

        View filterIcon = home(main).getView().findViewById(R.id.titlebar_right);
        // A long press on the filter icon shows a toast of build information on three lines. The
        // third line must name the API level the tests run under.
        assertTrue(filterIcon.performLongClick());
        String[] info = ShadowToast.getTextOfLatestToast().split("\n");
        assertEquals("com.ellano.mallshop 1.1.0 (2) kuchuan release", info[0]);
        assertEquals("com.ellano.mallshop", info[1]);
        assertTrue(info[2], info[2].contains("(API 35)"));
    }

    @Test
    public void filterDialogAreaFromLocationOrMapTypeAndZhima() {
        MainActivity main = startApp();
        View filterIcon = home(main).getView().findViewById(R.id.titlebar_right);
        // ShadowDialog's latest dialog is the filter dialog this click just opened; the same
        // dialog object is reused by every later opening in this test.
        click(filterIcon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final TextView area = (TextView) dialog.findViewById(R.id.dialog_area_name_btn);
        // The area text fills in asynchronously from the current location.
        waitFor(() -> area.getText().toString().equals("杭州市·下城区"));

        // The current city; the map it opens is left without a pick.
        click(area);
        ShadowActivity.IntentForResult map = shadowOf(main).getNextStartedActivityForResult();
        // Joining the class name and the request code checks both in one assertion: the area
        // button starts MapActivity for a result with code 900.
        assertEquals(MapActivity.class.getName() + 900, map.intent.getComponent().getClassName() + map.requestCode);
        // A cancelled result leaves the area as it was, so the submit filters by the current city.
        shadowOf(main).receiveResult(map.intent, Activity.RESULT_CANCELED, null);
        click(dialog.findViewById(R.id.dialog_submit));
        assertTrue(!dialog.isShowing());
        waitFor(() -> titles(main).equals(Collections.singletonList("春季新款连衣裙 一件代发")));
        settle(1000); // every tab reloads: let the other tabs' replies land before the next filter

        // A city picked on the map, sources only: every tab reloads with it.
        click(filterIcon);
        click(area);
        map = shadowOf(main).getNextStartedActivityForResult();
        // The extras act as a map pick; cityName is shown on the area button at once.
        shadowOf(main).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("latitude", 22.55)
                .putExtra("longitude", 113.88).putExtra("cityCode", "0755").putExtra("cityName", "深圳市·南山区"));
        assertEquals("深圳市·南山区", area.getText().toString());
        click(dialog.findViewById(R.id.dialog_source_goods_btn));
        click(dialog.findViewById(R.id.dialog_submit));
        waitFor(() -> titles(main).equals(Arrays.asList("北欧风落地灯", "快充数据线 工厂直供")));
        settle(1000);
        // With this filter tab 1 has nothing, so the status shows no_data instead of an empty
        // list.
        tab(main, 1);
        waitFor(() -> status(main).equals(main.getString(R.string.no_data)));
        tab(main, 2);
        waitFor(() -> titles(main).equals(Collections.singletonList("快充数据线 工厂直供")));

        // Any place, wanted (the other type), zhima-verified only: nothing; then zhima off again.
        click(filterIcon);
        // No-limit clears the area, for-goods switches the type, and the authentication view
        // switches zhima on.
        click(dialog.findViewById(R.id.dialog_no_limit_btn));
        click(dialog.findViewById(R.id.dialog_for_goods_btn));
        click(dialog.findViewById(R.id.dialog_authentication_iv));
        click(dialog.findViewById(R.id.dialog_submit));
        waitFor(() -> status(main).equals(main.getString(R.string.no_data)));
        click(filterIcon);
        // A second tap switches zhima off. The reused dialog keeps the any-place and wanted
        // choices, so tab 3 finds its wanted product.
        click(dialog.findViewById(R.id.dialog_authentication_iv));
        click(dialog.findViewById(R.id.dialog_submit));
        tab(main, 3);
        // The status is also checked because the no_data of the previous filter stays visible
        // until the new reply lands.
        waitFor(() -> titles(main).equals(Collections.singletonList("求购 坚果礼盒 500 盒")) && status(main).isEmpty());
    }

    /** The new code that send has the server text to phone. */
    static String smsCode(final String phone, Runnable send) {
        // Remembers the previous code so the wait ends only once a different code arrives; if the
        // same code were sent again, the wait would time out.
        final String old = server.sms.lastCode(phone);
        send.run();
        waitFor(() -> server.sms.lastCode(phone) != null && !server.sms.lastCode(phone).equals(old));
        return server.sms.lastCode(phone);
    }

    /** Logs a user in through the server. */
    static UserInfo login(final String phone) {
        final UserInfo[] user = new UserInfo[1];
        // The code is read before login is called, because smsCode blocks until the server has
        // recorded it.
        NetHelper.login(phone, smsCode(phone, () -> NetHelper.sendVerifyCode(phone)), new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                user[0] = info;
            }
        });
        // waitFor idles the main looper, where the reply is delivered to onSuccess.
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /**
     * Only onSuccess increments count, so a publish or delete that fails leaves the awaited total
     * unreached and waitFor fails.
     */
    static class Replies extends IResponse<BaseInfo> {
        int count;

        @Override
        public void onSuccess(BaseInfo info) {
            count++;
        }
    }
}
