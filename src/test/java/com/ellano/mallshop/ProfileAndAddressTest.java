/*
 * Drives the profile and shop-address screens with Robolectric the way a user would. Each test
 * logs a phone in, opens UserDetailActivity, and edits fields through the shared input dialog. The
 * submit helper fills that dialog, confirms it and idles the main looper so the save's callbacks
 * run. Assertions then read toasts, on-screen text and the stored user from user(), so each change
 * is checked both where it is shown and where it is kept. The avatar test walks the gallery and
 * camera flows, and each flow must start a crop before a result can carry the bitmap.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.mallshop.fragment.me.NetAddressActivity;
import com.ellano.mallshop.fragment.me.UserDetailActivity;
import com.ellano.mallshop.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static com.ellano.mallshop.LoginAndMeTest.click;
import static com.ellano.mallshop.LoginAndMeTest.loginAs;
import static com.ellano.mallshop.LoginAndMeTest.text;
import static com.ellano.mallshop.LoginAndMeTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 (profile, avatar, log out) and 10 (shop addresses).
 */
public class ProfileAndAddressTest extends AppTestBase {

    /** Opens the input dialog of a row (or takes the one open), types and submits. */
    private static Dialog submit(Activity activity, int row, String input) {
        // A row of 0 skips the click and reuses the dialog left open by a refused input, so a test
        // can retry without reopening the dialog.
        if (row != 0) click(activity, row);
        // getLatestDialog returns the dialog opened most recently, so the row click must come
        // first or the previous dialog would be filled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_content_et)).setText(input);
        dialog.findViewById(R.id.dialog_submit).performClick();
        // Idling runs what the submit posted to the main thread, so validation toasts are visible
        // when this returns; replies from the network may still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Builds a fresh profile screen with no starting intent, which lets a test check that saved
     * values appear on a new screen.
     */
    private static UserDetailActivity openProfile() {
        return Robolectric.buildActivity(UserDetailActivity.class).setup().get();
    }

    @Test
    public void profileIsSavedAndLogoutShowsTheLoginPanel() {
        loginAs("13900000081");
        MainActivity main = LoginAndMeTest.openMePage();
        waitFor(() -> main.findViewById(R.id.me_show_user_info_rlyt).isShown());
        click(main, R.id.me_show_user_info_rlyt);
        // The profile screen is built from the intent the me page started, so it is the screen
        // that click would open.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A fresh login's nickname ends with the phone's last four digits: 13900000081 shows
        // 用户0081, and 13900000082 shows 用户0082 in the next test.
        assertEquals("用户0081", text(detail, R.id.user_nickname_tv));

        submit(detail, R.id.user_nickname_rlyt, "李记批发");
        // The nickname must also reach the me page of main, a separate activity, so the test waits
        // instead of asserting at once.
        waitFor(() -> "李记批发".equals(text(main, R.id.me_user_name_tv)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        submit(detail, R.id.user_personal_profit_rlyt, "只做正品");
        waitFor(() -> "只做正品".equals(text(main, R.id.me_user_introduction_tv)));
        submit(detail, R.id.user_mall_weixin_rlyt, "lj_pifa");
        // The weixin and QQ values are checked on the stored user rather than on a screen.
        waitFor(() -> "lj_pifa".equals(user().getWeixin()));
        submit(detail, R.id.user_mall_qq_rlyt, "12345678");
        waitFor(() -> "12345678".equals(user().getQq()));
        assertEquals("李记批发", user().getUsername());
        assertEquals("只做正品", user().getDescription());

        // A new profile screen shows what was saved.
        UserDetailActivity again = openProfile();
        assertEquals("只做正品", text(again, R.id.user_personal_profit_tv));
        assertEquals("lj_pifa", text(again, R.id.user_mall_weixin_tv));
        assertEquals("12345678", text(again, R.id.user_mall_qq_tv));

        settle(1000); // each save reloads the me page: a late reply would store the user again
        click(detail, R.id.login_out_btn);
        // Logging out finishes the profile screen and clears the stored user at once, but the me
        // page switches to its login panel later, hence the wait.
        assertTrue(detail.isFinishing());
        assertNull(user());
        waitFor(() -> main.findViewById(R.id.me_login_rlyt).isShown());
        assertFalse(main.findViewById(R.id.me_show_user_info_rlyt).isShown());
    }

    @Test
    public void nicknameAndQqRulesAndAStaleLogin() {
        loginAs("13900000082");
        UserDetailActivity detail = openProfile();
        // A 15-character nickname is one over the limit of 14, so the dialog stays open and the
        // shown nickname is unchanged.
        Dialog dialog = submit(detail, R.id.user_nickname_rlyt, "一二三四五六七八九十一二三四五");
        assertEquals("昵称长度不要超过14", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("用户0082", text(detail, R.id.user_nickname_tv));
        // Exactly 14 characters pass, so the reused dialog closes and the save goes through.
        submit(detail, 0, "一二三四五六七八九十一二三四");
        assertFalse(dialog.isShowing());
        waitFor(() -> "一二三四五六七八九十一二三四".equals(user().getUsername()));

        // QQ input is refused for a leading 0, for non-digits and for a four-digit number; the
        // dialog stays open through all three and the shown QQ stays empty.
        dialog = submit(detail, R.id.user_mall_qq_rlyt, "0123456");
        assertEquals("首位不能为0", ShadowToast.getTextOfLatestToast());
        submit(detail, 0, "12ab56");
        assertEquals("QQ格式错误", ShadowToast.getTextOfLatestToast());
        submit(detail, 0, "1234");
        assertEquals("QQ格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", text(detail, R.id.user_mall_qq_tv));

        // A login elsewhere makes this screen's token stale: the change is refused.
        loginAs("13900000082");
        // The refused change leaves the stored description at its empty value.
        submit(detail, R.id.user_personal_profit_rlyt, "新简介");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", user().getDescription());
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
        loginAs("13900000083");
        UserDetailActivity detail = openProfile();
        // Choosing the gallery starts ACTION_PICK; the picked content URI is fed back as its
        // result, and the screen answers by starting a crop on that same URI.
        click(detail, R.id.user_avatar_rlyt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gallery_btn).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop answers with the cropped bitmap, as asked by return-data. While the avatar file
        // can't be opened (a folder stands in its place) the save fails and says so; then the
        // avatar is uploaded.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        File avatar = new File(FileUtils.AVATAR_PATH);
        avatar.delete();
        assertTrue(avatar.mkdirs());
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, cropped);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        // Removing the directory lets the same crop result be delivered again, and this time the
        // file is written and uploaded.
        assertTrue(avatar.delete());
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, cropped);
        waitFor(() -> user().getAvatar().startsWith("http://shop.example/files/"));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String first = user().getAvatar();
        // The last path segment of the avatar URL is fetched from the local server's /files/ path,
        // and its bytes must equal the avatar file on disk, which shows that the saved file is
        // what was uploaded.
        try (InputStream served = new URL("http://localhost:" + server.getPort() + "/files/"
                + first.substring(first.lastIndexOf('/') + 1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(FileUtils.AVATAR_PATH).toPath()), served.readAllBytes());
        }

        click(detail, R.id.user_avatar_rlyt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_btn).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write straight to AVATAR_PATH, so a null result intent is enough,
        // and the crop then starts on that file's URI.
        assertEquals(Uri.fromFile(new File(FileUtils.AVATAR_PATH)), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(new File(FileUtils.AVATAR_PATH)), crop.getData());
        // A cancelled crop, or one without the bitmap, changes nothing; a done one uploads again.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_CANCELED, null);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", crop.getData()));
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The bitmap-carrying result must produce an avatar URL that differs from the first one,
        // which shows that a second upload ran.
        waitFor(() -> !first.equals(user().getAvatar()));
    }

    /**
     * Forces a measure and a 1000x2000 layout so the RecyclerView creates its child views;
     * getChildAt indexes on-screen children, which match adapter positions only while every row
     * fits in that area.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Checks a row's URL text and that its icon drawable came from the expected mipmap resource;
     * row is called twice, laying out the list again each time.
     */
    private static void assertRow(RecyclerView list, int position, String url, int icon) {
        assertEquals(url, ((TextView) row(list, position).findViewById(R.id.item_net_address_tv)).getText().toString());
        ImageView iconView = row(list, position).findViewById(R.id.item_net_address_icon_iv);
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shopAddressesAreListedAddedAndModified() {
        loginAs("13900000084");
        UserDetailActivity detail = openProfile();
        click(detail, R.id.user_mall_address_rlyt);
        NetAddressActivity addresses = Robolectric.buildActivity(NetAddressActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycleview);
        // With no saved addresses, the list holds only the trailing entry row, which prompts for
        // input.
        assertEquals(1, list.getAdapter().getItemCount());
        assertRow(list, 0, "请输入商城地址", R.mipmap.btn_weidian);

        row(list, 0).performClick();
        assertEquals("https://", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_et)).getText().toString());
        Dialog dialog = submit(addresses, 0, "https://");
        waitFor(() -> "添加失败, url格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        submit(addresses, 0, "https://lj.taobao.com");
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // After the first add, the entry row has moved to position 1, so clicking it adds a second
        // address.
        row(list, 1).performClick();
        submit(addresses, 0, "https://mall.jd.com/index-84.html");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Each added row shows an icon chosen from its URL, while the entry row keeps the default
        // icon.
        assertRow(list, 0, "https://lj.taobao.com", R.mipmap.btn_taobao);
        assertRow(list, 1, "https://mall.jd.com/index-84.html", R.mipmap.btn_jindong);
        assertRow(list, 2, "请输入商城地址", R.mipmap.btn_weidian);

        // Tapping an existing row opens the dialog prefilled with that row's URL, and the submit
        // edits the row in place; the edited URL keeps the same icon.
        row(list, 0).performClick();
        assertEquals("https://lj.taobao.com", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_et)).getText().toString());
        submit(addresses, 0, "https://lj.tmall.com/shop");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertRow(list, 0, "https://lj.tmall.com/shop", R.mipmap.btn_taobao);
        row(list, 1).performClick();
        // A URL without a scheme is refused on edit, so the stored list keeps two entries and the
        // second one is not replaced.
        submit(addresses, 0, "mall.jd.com");
        waitFor(() -> "修改失败， url格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user().getUrl().size());
        assertEquals("https://lj.tmall.com/shop", user().getUrl().get(0).getUrl());
        assertNotEquals("mall.jd.com", user().getUrl().get(1).getUrl());
    }
}
