/*
 * Robolectric tests for the message-centre page, the chat with a seller and the Zhima credit page.
 * Each test taps views on MainActivity and follows every started activity with next(), which
 * checks the intent's target class and builds that activity from the intent. The pages are
 * WebViews, so most checks read the WebView shadow's last loaded URL or call the page's
 * JsInterface bridge directly. login() signs in through LoginActivity with an SMS code read back
 * from server.sms, and returns the stored user id that the expected URLs embed.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.fragment.home.PublishActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.MyMessageActivity;
import com.ellano.mallshop.fragment.me.MyMessageActivityNew;
import com.ellano.mallshop.fragment.me.MyPublishActivity;
import com.ellano.mallshop.fragment.me.PublishModiftActivity;
import com.ellano.mallshop.fragment.me.RelationWithSellerActivity;
import com.ellano.mallshop.fragment.me.WebActivity;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesAndChatTest extends AppTestBase {

    @Test
    public void messagesLoadTheUsersPageAndTheBridgeOpensTheChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int uid = login(main, "13900000015");
        click(main.findViewById(R.id.me_message_rlyt));
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        WebView page = webView(messages);
        assertEquals("消息中心", ((TextView) messages.findViewById(R.id.titlebar_title)).getText().toString());
        // The message page's URL carries the logged-in user's id as its uid query value.
        assertEquals("https://web.example/push/chat/index?uid=" + uid, shadowOf(page).getLastLoadedUrl());

        ((MyMessageActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JsInterface"))
                .checkchatjump(uid, 2, uid, 12, "深圳数码仓");
        // Calling the bridge stands in for the page script: the arguments go in order into the
        // chat URL's uid, rid, id and shopid, and the last one becomes the chat title.
        RelationWithSellerActivity chat = next(messages, RelationWithSellerActivity.class);
        assertEquals("深圳数码仓", ((TextView) chat.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals("http://im.example/webim.php?uid=" + uid + "&rid=2&id=" + uid + "&shopid=12",
                shadowOf(webView(chat)).getLastLoadedUrl());
    }

    @Test
    public void chatShowsTheProductAndSendsTextAndEmojiToThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13900000016");
        // The home list fills in asynchronously, so the test waits for the product row to appear
        // before tapping it.
        waitFor(() -> row(main.getWindow().getDecorView(), "北欧风落地灯") != null);
        click(row(main.getWindow().getDecorView(), "北欧风落地灯"));
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        click(detail.findViewById(R.id.detail_relation_seller_btn));
        RelationWithSellerActivity chat = next(detail, RelationWithSellerActivity.class);
        // The product header starts hidden and only shows once the product has loaded.
        waitFor(() -> chat.findViewById(R.id.product_llyt).getVisibility() == View.VISIBLE);
        assertEquals("北欧风落地灯", ((TextView) chat.findViewById(R.id.product_name_tv)).getText().toString());
        // Tapping the header opens that product's detail, and its title is then checked on the new
        // screen.
        click(chat.findViewById(R.id.product_llyt));
        ProductDetailActivity product = next(chat, ProductDetailActivity.class);
        waitFor(() -> "北欧风落地灯".equals(((TextView) product.findViewById(R.id.detail_title_tv)).getText().toString()));

        EditText input = chat.findViewById(R.id.chat_input_content_et);
        View send = chat.findViewById(R.id.chat_send_btn);
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled());
        input.setText("还有货吗? 100%");
        assertTrue(send.isEnabled());
        click(send);
        // The text reaches the page through a javascript: URL, so "%" is sent as "%25"; after
        // sending, the input is cleared and send is disabled again.
        assertEquals("javascript:onsubmit(\"还有货吗? 100%25\")", shadowOf(webView(chat)).getLastLoadedUrl());
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());

        // The emoji button fills a pager whose first page is a GridView, and tapping an item adds
        // that item's character to the input.
        click(chat.findViewById(R.id.chat_emoj_iv));
        ViewPager pager = chat.findViewById(R.id.chat_emoji_vpager);
        waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        // Each emoji here takes two UTF-16 chars, so two taps leave four chars in the input.
        assertEquals("\uD83D\uDE00\uD83D\uDE01", input.getText().toString());
        // Position 20 works as a delete key: it removes only the last emoji as a whole pair and
        // leaves the first one intact.
        grid.performItemClick(null, 20, 20);
        assertEquals("\uD83D\uDE00", input.getText().toString());
    }

    @Test
    public void zhimaPageOpensFromTheMePageAndBothPublishScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13800000002");
        click(main.findViewById(R.id.me_zhima_credit_rlyt));
        // From the me page the Zhima URL uses one host, and both publish screens use another, each
        // with the user's phone number as the mobile value.
        assertZhimaPage(next(main, WebActivity.class), "http://mall.example/zmxy?mobile=13800000002");

        click(main.findViewById(R.id.publish_btn));
        // The publish button opens a choice dialog, and its source button leads to
        // PublishActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_publish_source_btn));
        PublishActivity publish = next(main, PublishActivity.class);
        click(publish.findViewById(R.id.publish_goto_open_zhima_btn));
        assertZhimaPage(next(publish, WebActivity.class), "http://shop.example/zmxy?mobile=13800000002");

        click(main.findViewById(R.id.me_mypublish_btn));
        MyPublishActivity mine = next(main, MyPublishActivity.class);
        waitFor(() -> row(mine.getWindow().getDecorView(), "北欧风落地灯") != null);
        // The modify button sits inside the product's row, so the row is found by its title first.
        click(row(mine.getWindow().getDecorView(), "北欧风落地灯").findViewById(R.id.item_modify_btn));
        PublishModiftActivity modify = next(mine, PublishModiftActivity.class);
        click(modify.findViewById(R.id.publish_goto_open_zhima_btn));
        assertZhimaPage(next(modify, WebActivity.class), "http://shop.example/zmxy?mobile=13800000002");
    }

    @Test
    public void loggedOutMessagesAndChatAskForLoginAndAMissingProductLeavesNoHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.me_message_rlyt));
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        WebView page = webView(messages);
        // With no user logged in the URL ends in a bare "?" and has no uid.
        assertEquals("https://web.example/push/chat/index?", shadowOf(page).getLastLoadedUrl());
        ((MyMessageActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JsInterface"))
                .checkchatjump(0, 2, 0, 999, "深圳数码仓");
        RelationWithSellerActivity chat = next(messages, RelationWithSellerActivity.class);
        // Shop 999 has no product, so a toast reports that, and the header stays gone.
        waitFor(() -> "商品不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, chat.findViewById(R.id.product_llyt).getVisibility());
        ((EditText) chat.findViewById(R.id.chat_input_content_et)).setText("在吗");
        click(chat.findViewById(R.id.chat_send_btn));
        // Sending while logged out starts LoginActivity instead of sending.
        assertEquals(LoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The chat URL still loads, with 0 for both user ids.
        assertEquals("http://im.example/webim.php?uid=0&rid=2&id=0&shopid=999", shadowOf(webView(chat)).getLastLoadedUrl());

        // When the WebView has history, back steps the page back and the activity stays open.
        shadowOf(webView(chat)).setCanGoBack(true);
        click(chat.findViewById(R.id.titlebar_back));
        assertEquals(1, shadowOf(webView(chat)).getGoBackInvocations());
        assertFalse(chat.isFinishing());

        // The uid extra is a string; while logged out, the screen finishes at once and starts
        // LoginActivity.
        Intent push = new Intent(main, MyMessageActivityNew.class).putExtra("uid", "7");
        MyMessageActivityNew pushed = Robolectric.buildActivity(MyMessageActivityNew.class, push).setup().get();
        assertTrue(pushed.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());

        int uid = login(main, "13900000018");
        // Once the extra matches the logged-in user's id, the screen stays open and loads that
        // user's messages.
        pushed = Robolectric.buildActivity(MyMessageActivityNew.class, push.putExtra("uid", String.valueOf(uid))).setup().get();
        assertFalse(pushed.isFinishing());
        assertEquals("https://web.example/push/chat/index?uid=" + uid, shadowOf(webView(pushed)).getLastLoadedUrl());
        // Opened by its own start, with no extras, it shows the logged-in user's messages.
        MyMessageActivityNew.start(main);
        assertEquals("https://web.example/push/chat/index?uid=" + uid, shadowOf(webView(next(main, MyMessageActivityNew.class))).getLastLoadedUrl());
    }

    @Test
    public void zhimaAsksForLoginAndIsGoneForAVerifiedUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.me_zhima_credit_rlyt));
        // Logged out, the Zhima row starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login(main, "13800000001");
        TextView state = main.findViewById(R.id.me_go_zhima_credit_tv);
        // The state text only changes after the user info has loaded.
        waitFor(() -> "已认证".equals(state.getText().toString()));
        click(main.findViewById(R.id.me_zhima_credit_rlyt));
        // For a verified user, tapping the row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.publish_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_for_goods_btn));
        // The goods choice opens PublishActivity with the Zhima button hidden.
        assertEquals(View.GONE, next(main, PublishActivity.class).findViewById(R.id.publish_goto_open_zhima_btn).getVisibility());
    }

    /**
     * Shared check for WebActivity: its title and the exact URL it loaded.
     */
    private static void assertZhimaPage(WebActivity page, String url) {
        assertEquals("芝麻认证", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
    }

    /**
     * Logs in through the real login screen and returns the user id that the app stored under
     * "user_info".
     */
    private int login(Activity main, String phone) {
        click(main.findViewById(R.id.me_login_rlyt));
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        // The previous code is kept so the wait below only ends on a newly sent code, not on one
        // left from an earlier login of this number.
        final String before = server.sms.lastCode(phone);
        click(login.findViewById(R.id.login_get_code_btn));
        waitFor(() -> server.sms.lastCode(phone) != null && !server.sms.lastCode(phone).equals(before));
        ((EditText) login.findViewById(R.id.login_code_et)).setText(server.sms.lastCode(phone));
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        // Gives the me page time to react to the login before the stored user is read.
        settle(300);
        return SPUtils.getObject("user_info", UserInfo.class).getData().getUserid();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call follows exactly one
     * start; setup() runs the activity up to resumed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list row (a RecyclerView's child) that shows the text, or null. */
    private static View row(View view, String text) {
        // Depth-first, so the first matching row in drawing order wins; a row matches if any
        // TextView anywhere inside it has exactly this text.
        if (view.getParent() instanceof android.support.v7.widget.RecyclerView && find(view, text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean find(View view, String text) {
        // Only an exact match of the whole text counts; EditText is a TextView, so its content is
        // checked as well.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A tap, then the main looper runs, as frames pass between a user's taps. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity,
        // before the test's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView webView(Activity activity) {
        // The WebView is taken as the first child of the screen's webView_container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webView_container)).getChildAt(0);
    }
}
