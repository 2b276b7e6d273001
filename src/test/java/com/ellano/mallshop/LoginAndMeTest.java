/*
 * Tests SMS login and the me page against the server that AppTestBase starts. loginAs and
 * requestCode drive LoginActivity as a user would, reading the sent code from the server's SMS
 * record. user reads the logged-in user back from SPUtils under user_info. click, text and started
 * are small helpers over an activity's views and its next started intent, and each click idles the
 * main looper so the next click is taken. The tests check toasts, the code countdown, what each
 * me-page row starts with and without a user, the push badge, and the device token the server
 * receives.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.mallshop.entity.PushMessageCount;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.MyCollectionActivity;
import com.ellano.mallshop.fragment.me.MyMessageActivity;
import com.ellano.mallshop.fragment.me.MyPublishActivity;
import com.ellano.mallshop.fragment.me.UserDetailActivity;
import com.ellano.mallshop.fragment.me.WebActivity;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 (SMS login) and 8 (the me page). loginAs is the login helper for other tests.
 */
public class LoginAndMeTest extends AppTestBase {

    /**
     * Logs in through LoginActivity with the code the server stand-in sent; the stored user.
     */
    public static UserInfo.Data loginAs(String phone) {
        // Builds a LoginActivity of its own, outside MainActivity; a successful login finishes it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_code_et)).setText(requestCode(login, phone));
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // Returns the copy the app stored, not the server's reply.
        return user();
    }

    /** Types the phone, taps "get code" and waits for the SMS; returns its code. */
    static String requestCode(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.login_phone_et)).setText(phone);
        // old is null for a phone that has had no code yet; Objects.equals handles that, so the
        // first code also ends the wait.
        String old = server.sms.lastCode(phone);
        click(login, R.id.login_get_code_btn);
        waitFor(() -> !Objects.equals(old, server.sms.lastCode(phone)));
        return server.sms.lastCode(phone);
    }

    public static MainActivity openMePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the me tab switches MainActivity to the me page.
        click(main, R.id.my_tab);
        return main;
    }

    /** Clicks, then lets the main looper run (ButterKnife takes clicks again after that). */
    public static void click(Activity activity, int id) {
        // Unlike the click of HomeAndFilterTest, this does not assert that a listener handled the
        // tap.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user stored by the app, or null. */
    public static UserInfo.Data user() {
        // Null when nothing is stored under user_info, for example before a login or after a
        // logout.
        UserInfo info = SPUtils.getObject("user_info", UserInfo.class);
        return info == null ? null : info.getData();
    }

    private static String started(Activity activity) {
        // Consumes the next started intent, so consecutive calls each check a different start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void smsLoginFromTheMePageShowsTheUser() {
        MainActivity main = openMePage();
        assertTrue(main.findViewById(R.id.me_login_rlyt).isShown());
        click(main, R.id.me_login_rlyt);
        // Builds the login screen from the intent the me page started, so that intent's extras
        // reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String code = requestCode(login, "13900000071");
        // Read right after the send: the countdown text goes down by one each second, so 10
        // seconds later it reads 49s.
        assertEquals("已发送(59s)", text(login, R.id.login_get_code_btn));

        ((TextView) login.findViewById(R.id.login_code_et)).setText(code + "0");
        click(login, R.id.login_btn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(user());

        ((TextView) login.findViewById(R.id.login_code_et)).setText(code);
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // The phone is also saved under phone; the next login screen is prefilled from it.
        assertEquals("13900000071", SPUtils.get(main, "phone", ""));
        assertEquals("13900000071", user().getMobile());
        // The me page switches to the user row only after the login reply, so the test waits for
        // it.
        waitFor(() -> main.findViewById(R.id.me_show_user_info_rlyt).isShown());
        assertFalse(main.findViewById(R.id.me_login_rlyt).isShown());
        assertEquals("用户0071", text(main, R.id.me_user_name_tv));
        // The next login screen starts with the phone of this login.
        assertEquals("13900000071", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_phone_et));
    }

    @Test
    public void phoneIsCheckedAndTheCodeButtonCountsDown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView codeButton = login.findViewById(R.id.login_get_code_btn);
        // With an empty phone, the button only shows a toast.
        click(login, R.id.login_get_code_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.login_phone_et)).setText("1390000007");
        click(login, R.id.login_get_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());
        assertNull(server.sms.lastCode("1390000007"));

        String first = requestCode(login, "13900000072");
        // idleFor advances the looper's clock, running the countdown's delayed ticks without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("已发送(49s)", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // After 60 seconds in total the countdown ends: the button reads 重新获取 and is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        // A new code counts down from 60 again.
        String second = requestCode(login, "13900000072");
        assertEquals("已发送(59s)", codeButton.getText().toString());

        // Login is enabled only while both fields hold text; the first code no longer logs in.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((TextView) login.findViewById(R.id.login_code_et)).setText(first.equals(second) ? "x" : first);
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.login_phone_et)).setText("");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void mePageRefreshesTheUserUploadsTheTokenAndOpensItsRows() {
        // Logging in before building MainActivity means the me page starts with a stored user.
        UserInfo.Data user = loginAs("13800000001");
        MainActivity main = openMePage();
        waitFor(() -> "已认证".equals(text(main, R.id.me_go_zhima_credit_tv)));
        assertEquals("杭州小店", text(main, R.id.me_user_name_tv));
        assertEquals("十年女装批发，一件代发", text(main, R.id.me_user_introduction_tv));
        // The me page sends PushAgent's registration id to the server, and the test waits until
        // the server holds it for this user's id.
        String deviceToken = PushAgent.getInstance(main).getRegistrationId();
        assertFalse(deviceToken.isEmpty());
        waitFor(() -> deviceToken.equals(server.deviceToken(user.getUserid())));

        // A push shows the badge on the message row, a count of 0 hides it.
        PushAgent.getInstance(main).deliver(new UMessage("新消息", "有人联系你"));
        // The badge is located by position, as the second child of the message text's parent.
        View badge = ((ViewGroup) main.findViewById(R.id.me_message_tv).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge is checked with no waiting, right after the post.
        EventBus.getDefault().post(new PushMessageCount(0));
        assertEquals(View.GONE, badge.getVisibility());

        click(main, R.id.me_message_rlyt);
        // The message row passes the user's id as userid; this user's id is 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("userid", 0));
        click(main, R.id.me_mypublish_btn);
        assertEquals(MyPublishActivity.class.getName(), started(main));
        click(main, R.id.me_collection_btn);
        assertEquals(MyCollectionActivity.class.getName(), started(main));
        click(main, R.id.me_show_user_info_rlyt);
        assertEquals(UserDetailActivity.class.getName(), started(main));
        // Verified: the zhima row has nothing to open.
        click(main, R.id.me_zhima_credit_rlyt);
        // A verified user's zhima row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.me_partnership_rlyt);
        assertEquals("mqqwpa", shadowOf(main).getNextStartedActivity().getData().getScheme());
        // With checkActivities on, Robolectric fails a start that no activity resolves, so the
        // mqqwpa intent fails and the app shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main, R.id.me_partnership_rlyt);
        assertEquals("未找到QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutRowsAskForLoginAndTheZhimaStateFollowsTheUser() {
        MainActivity main = openMePage();
        click(main, R.id.me_mypublish_btn);
        assertEquals(LoginActivity.class.getName(), started(main));
        click(main, R.id.me_collection_btn);
        assertEquals(LoginActivity.class.getName(), started(main));
        click(main, R.id.me_zhima_credit_rlyt);
        assertEquals(LoginActivity.class.getName(), started(main));
        click(main, R.id.me_message_rlyt);
        // peek leaves the intent queued, so the following get reads the same one, with userid 0
        // for no user.
        assertEquals(MyMessageActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("userid", -1));

        // A verified user logs out, an unverified one logs in: the zhima row opens the zhima page.
        loginAs("13800000001");
        waitFor(() -> "已认证".equals(text(main, R.id.me_go_zhima_credit_tv)));
        // Lets the second reply of the first login land before logging out, so it cannot store
        // that user again.
        settle(1000); // the me page asks twice on a login; a late reply would store the user again
        // A separate UserDetailActivity logs out; the me page in main then shows the login row.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        click(detail, R.id.login_out_btn);
        waitFor(() -> main.findViewById(R.id.me_login_rlyt).isShown());
        loginAs("13800000003");
        waitFor(() -> "老王零食".equals(text(main, R.id.me_user_name_tv)));
        assertEquals("未认证", text(main, R.id.me_go_zhima_credit_tv));
        click(main, R.id.me_zhima_credit_rlyt);
        assertEquals(WebActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        // The zhima page's url ends with the phone of the user now logged in.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("mobile=13800000003"));
    }
}
