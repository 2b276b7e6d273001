/*
 * Drives the keyword search and the product detail page through Robolectric, with the shared
 * start, click, page and title helpers from HomeAndFilterTest. The open and login helpers take the
 * next intent the current activity started, check its target and build that activity from it, so a
 * started page can be driven and, for login, its result handed back to the page that asked. Search
 * results, prices and detail fields are read from views; asynchronous loads are awaited with
 * waitFor and settle. The favourite and contact-seller test relies on the login session stored
 * through SPUtils and on the order in which login requests were started.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.fragment.home.SearchActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.RelationWithSellerActivity;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.ellano.mallshop.HomeAndFilterTest.click;
import static com.ellano.mallshop.HomeAndFilterTest.home;
import static com.ellano.mallshop.HomeAndFilterTest.page;
import static com.ellano.mallshop.HomeAndFilterTest.startApp;
import static com.ellano.mallshop.HomeAndFilterTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 and 6: the keyword search with its history, and the product detail page.
 */
public class SearchAndDetailTest extends AppTestBase {

    /** The activity from's last start opened, built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next one started and a second call for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views and any loads
        // they start exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on the login page from asked for (request 500) and hands from its result. */
    static void login(Activity from, final String phone) {
        // Only the oldest pending request for a result is taken; if several were started, earlier
        // ones must be taken first or this picks up the wrong request.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(500, asked.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        final View getCode = login.findViewById(R.id.login_get_code_btn);
        ((EditText) login.findViewById(R.id.login_code_et)).setText(HomeAndFilterTest.smsCode(phone, () -> click(getCode)));
        click(login.findViewById(R.id.login_btn));
        // Waiting for finish ensures the result code and intent are final before they are handed
        // back.
        waitFor(login::isFinishing);
        // receiveResult delivers the login's result to from's onActivityResult, as the system
        // would after the login page closes.
        shadowOf(from).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static void search(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.search_edit_et)).setText(query);
        // The title bar's right-hand view is the search page's submit action.
        click(search.findViewById(R.id.titlebar_right));
    }

    /** The price the first result's row shows, once it is laid out. */
    private static String price(RecyclerView results) {
        // The holder is null until position 0 is bound, so this returns null rather than throwing
        // while results are still arriving and waitFor keeps polling.
        RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.item_price_tv)).getText().toString();
    }

    /** Opens the detail page of the home list's product at position, by its photos. */
    private static ProductDetailActivity detail(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) page(main).findViewById(R.id.recycleview);
        // Rows off screen have no holder; scrolling and then settling lets the list bind the
        // wanted row before it is clicked.
        list.scrollToPosition(position);
        settle(100);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_photo_contain_llyt));
        final ProductDetailActivity detail = open(main, ProductDetailActivity.class);
        // An empty title means the product has not loaded yet; text returns "" for a hidden title
        // too.
        waitFor(() -> text(detail, R.id.detail_title_tv).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // A hidden view counts as empty, so a field the page hides and a field set to "" compare
        // alike.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchShowsResultsAndKeepsItsHistory() {
        MainActivity main = startApp();
        click(home(main).getView().findViewById(R.id.titlebar_back));
        final SearchActivity search = open(main, SearchActivity.class);
        // A query of spaces only is rejected with a toast, and the history panel stays up because
        // no search ran.
        search(search, "  ");
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(search, R.id.search_history_llyt));

        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recycleview);
        search(search, "求购");
        waitFor(() -> titles(results).equals(Collections.singletonList("求购 坚果礼盒 500 盒")));
        // A real search swaps the history panel for the refreshable result list.
        assertTrue(!shown(search, R.id.search_history_llyt) && shown(search, R.id.refresh));
        search(search, "数据线");
        waitFor(() -> titles(results).equals(Collections.singletonList("快充数据线 工厂直供")) && "￥3.5".equals(price(results)));
        // The reused row of a product without a price shows none.
        search(search, "求购");
        waitFor(() -> titles(results).equals(Collections.singletonList("求购 坚果礼盒 500 盒")) && "".equals(price(results)));
        // The three searches leave two entries in first-search order: repeating 求购 adds no second
        // entry and does not move the existing one.
        assertEquals(Arrays.asList("数据线", "求购"), SPUtils.getList(Const.searchHistoryKey));

        // The next search page lists the history; a tap searches that entry again, "clear" empties it.
        click(search.findViewById(R.id.titlebar_back));
        // A new search page built without an intent reads the stored history into its list.
        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.search_recycleview);
        assertEquals(Arrays.asList("数据线", "求购"), titles(history));
        settle(100);
        // Tapping the first history row fills the box with that entry and searches it at once.
        click(history.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("数据线", ((EditText) again.findViewById(R.id.search_edit_et)).getText().toString());
        final RecyclerView found = (RecyclerView) again.findViewById(R.id.recycleview);
        waitFor(() -> titles(found).equals(Collections.singletonList("快充数据线 工厂直供")));
        // Searching from the history changes neither the entries nor their order.
        assertEquals(Arrays.asList("数据线", "求购"), SPUtils.getList(Const.searchHistoryKey));
        click(again.findViewById(R.id.search_history_del_iv));
        // Clear empties both the shown list and the stored list.
        assertTrue(titles(history).isEmpty() && SPUtils.getList(Const.searchHistoryKey).isEmpty());
    }

    @Test
    public void detailShowsProductContactsAndShare() {
        MainActivity main = startApp();
        // Dress, from a zhima-verified seller with WeChat and QQ.
        ProductDetailActivity detail = detail(main, 3);
        assertEquals("春季新款连衣裙 一件代发", text(detail, R.id.detail_title_tv));
        assertEquals("￥89", text(detail, R.id.detail_price_tv));
        assertEquals("十年女装批发，一件代发", text(detail, R.id.detail_personal_prift_tv));
        assertTrue(shown(detail, R.id.detail_zhima_creat_iv) && !shown(detail, R.id.detail_for_goods_iv));
        // The detail page's own list holds two items for this product.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertTrue(shown(detail, R.id.detail_weixin_iv) && shown(detail, R.id.detail_qq_iv));
        click(detail.findViewById(R.id.detail_weixin_iv));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hz_xiaodian", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制商家微信号，到微信添加对方好友后咨询", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.detail_qq_iv));
        // The qq button starts a view intent carrying this chat link; getNextStartedActivity shows
        // it was sent without needing an app to open it.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001001", shadowOf(detail).getNextStartedActivity().getDataString());
        int[] shares = {R.id.dialog_share_wx, R.id.dialog_share_wx_circle, R.id.dialog_share_qq};
        for (int i = 0; i < 3; i++) {
            // The share dialog is opened again on each pass, since tapping an option is expected
            // to leave it; each option's toast names its target.
            click(detail.findViewById(R.id.titlebar_right));
            click(ShadowDialog.getLatestDialog().findViewById(shares[i]));
            assertEquals(new String[]{"微信", "微信朋友圈", "QQ"}[i], ShadowToast.getTextOfLatestToast());
        }

        // Wanted nuts, no price, the seller has WeChat only.
        click(detail.findViewById(R.id.titlebar_back));
        detail = detail(main, 1);
        // A product with no price hides the price view and shows the for-goods mark instead.
        assertTrue(text(detail, R.id.detail_price_tv).isEmpty() && shown(detail, R.id.detail_for_goods_iv)
                && shown(detail, R.id.detail_weixin_iv) && !shown(detail, R.id.detail_qq_iv));

        // A lamp whose seller has QQ only, on a device without QQ.
        detail = detail(main, 0);
        assertTrue(!shown(detail, R.id.detail_weixin_iv) && shown(detail, R.id.detail_qq_iv));
        // With activity checks on, Robolectric throws ActivityNotFoundException when nothing
        // resolves an intent, so the qq intent fails as it would on a device without the app and
        // the page shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(detail.findViewById(R.id.detail_qq_iv));
        assertEquals("未找到QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndContactSellerNeedLogin() {
        MainActivity main = startApp();
        final ProductDetailActivity detail = detail(main, 0);
        final TextView favourite = (TextView) detail.findViewById(R.id.detail_collection_tv);
        click(detail.findViewById(R.id.detail_collection_btn));
        // Logged out, the favourite tap starts login for a result; this request is taken here so
        // login below gets the one from the contact-seller tap.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        click(detail.findViewById(R.id.detail_relation_seller_btn));
        // Logging in returns to the page, which must then accept both taps without asking again.
        login(detail, "13900000061");
        click(detail.findViewById(R.id.detail_collection_btn));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", favourite.getText().toString());
        click(detail.findViewById(R.id.detail_relation_seller_btn));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(RelationWithSellerActivity.class.getName(), chat.getComponent().getClassName());
        // The chat link carries the id of the user now stored in the session.
        int userId = SPUtils.getObject("user_info", UserInfo.class).getData().getUserid();
        assertEquals("http://chat.example/webim.php?uid=" + userId + "&rid=2&shopid=15", chat.getStringExtra("url"));
        assertEquals("深圳数码仓", chat.getStringExtra("seller"));

        // Opened again, the page asks the server: still a favourite; a second tap undoes it.
        click(detail.findViewById(R.id.titlebar_back));
        final ProductDetailActivity again = detail(main, 0);
        final TextView state = (TextView) again.findViewById(R.id.detail_collection_tv);
        // The reopened page asks the server for the favourite state, so 已收藏 arrives after load
        // rather than at once.
        waitFor(() -> state.getText().toString().equals("已收藏"));
        click(again.findViewById(R.id.detail_collection_btn));
        waitFor(() -> state.getText().toString().equals("收藏"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        click(again.findViewById(R.id.titlebar_back));
        // Undoing a favourite makes the page close with RESULT_OK, which its caller can read as a
        // change.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // Logged in elsewhere since: the stale session asks for a new login.
        final ProductDetailActivity stale = detail(main, 0);
        // A second login for the same phone leaves the session this page holds stale, so its next
        // favourite tap is refused with a relogin toast.
        HomeAndFilterTest.login("13900000061");
        click(stale.findViewById(R.id.detail_collection_btn));
        waitFor(() -> "您在其他地方登录或者登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The seller, logging in there, is told it is their own product.
        login(stale, "13800000002");
        click(stale.findViewById(R.id.detail_relation_seller_btn));
        assertEquals("亲，您就是商家", ShadowToast.getTextOfLatestToast());
        // For the seller's own product the page hides the detail_llyt bar.
        assertTrue(!shown(detail(main, 0), R.id.detail_llyt));
    }
}
