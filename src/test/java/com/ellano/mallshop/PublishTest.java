/*
 * Exercises publishing from the home page and the map picker end to end with Robolectric, and
 * supplies static helpers that other tests reuse. The helpers act as the system around the app.
 * login drives LoginActivity with the code the test server recorded, next builds the activity
 * started last, and returnResult hands a finished activity's result back to its caller. Flows
 * therefore follow the pattern click, next, interact, returnResult. click and row idle the main
 * looper first, so posted layout and listener work has run before the next step. call reads the
 * server's stored data over HTTP, letting a test check fields the app does not display.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.fragment.home.CategoryActivity;
import com.ellano.mallshop.fragment.home.MapActivity;
import com.ellano.mallshop.fragment.home.MapSearchActivity;
import com.ellano.mallshop.fragment.home.PublishActivity;
import com.ellano.mallshop.fragment.home.img.BigPhotoActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11 and 12: publishing from the home page's publish button, and the map picker. The static
 * helpers serve MyPublishesAndFavouritesTest too.
 */
public class PublishTest extends AppTestBase {

    /** Logs in through LoginActivity with the SMS code the server stand-in sent. */
    static UserInfo.Data login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // old is the code recorded before asking and may be null; waiting for a different code
        // keeps a code from an earlier login from being typed.
        String old = server.sms.lastCode(phone);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        click(login.findViewById(R.id.login_get_code_btn));
        waitFor(() -> server.sms.lastCode(phone) != null && !server.sms.lastCode(phone).equals(old));
        ((EditText) login.findViewById(R.id.login_code_et)).setText(server.sms.lastCode(phone));
        click(login.findViewById(R.id.login_btn));
        // LoginActivity finishing marks success, and the user is then read from the saved
        // preferences under user_info.
        waitFor(login::isFinishing);
        return SPUtils.getObject("user_info", UserInfo.class).getData();
    }

    /** Logs the phone in on another device, which makes the app's token stale. */
    static void loginElsewhere(String phone) {
        String old = server.sms.lastCode(phone);
        NetHelper.sendVerifyCode(phone);
        waitFor(() -> !Objects.equals(old, server.sms.lastCode(phone)));
        AtomicBoolean done = new AtomicBoolean();
        // The callback only flags success, so done tells the waiting thread that the login reply
        // has arrived; a failed login leaves done false.
        NetHelper.login(phone, server.sms.lastCode(phone), new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                done.set(true);
            }
        });
        waitFor(done::get);
    }

    /** Clicks as a user does, once the main looper has run what the last click left. */
    static void click(View view) {
        // Idling before the click flushes work the previous click posted, and idling after runs
        // what this click posts; assertTrue fails the test when no click listener handled the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text key by key at the cursor, as the keyboard does. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Inserting one character at a time at the selection end runs the field's watchers and
            // filters once per key, unlike setText; the cursor moves past each insert, so the
            // characters land in order.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view of a list's row, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        // Scrolling and idling first make sure the holder exists; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and this line would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static <T> T item(RecyclerView list, int position) {
        // The cast to the app's BaseAdapter is unchecked, so a wrong T at the call site fails only
        // where the item is used.
        return ((BaseAdapter<T>) list.getAdapter()).getItem(position);
    }

    /** Writes a small real image, by default into the device's DCIM folder where the picker looks. */
    static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a 16x16 black PNG through ImageIO; mkdirs creates the parent folder when it is
        // missing, and an existing file is overwritten.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static File image(String name) throws Exception {
        // Writes into the DCIM public directory, the folder the picker lists, so these images show
        // up in its grid.
        return image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name));
    }

    /** Builds the activity started last, which must be of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        // Reads the application's queue of started activities, so it sees a start from any
        // activity; each call takes one intent, so calls must follow the order of the starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the caller the result of the activity it started, as the system does. */
    static void returnResult(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        // receiveResult matches the request by its intent, so the started activity's own intent is
        // passed back along with the code and data it set.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the picker's images after the ones given as picked before, then confirms. */
    static void pickPhotos(Activity screen, RecyclerView grid, int count) {
        // The last grid cell is the add cell, which opens the source dialog.
        click(row(grid, grid.getAdapter().getItemCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gallery_btn));
        MultiImageSelectorActivity picker = next(MultiImageSelectorActivity.class);
        // The picker's layout is reached by child index: child 0 of its root is the image list and
        // child 1 the confirm control.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(0);
        // before is the number of images already chosen, read from the origin extra; with 2 chosen
        // and count 1, the single click lands on index 2.
        int before = picker.getIntent().getStringArrayListExtra("origin").size();
        for (int i = before; i < before + count; i++) {
            images.performItemClick(null, i, i);
        }
        click(root.getChildAt(1));
        returnResult(screen, picker);
    }

    static PublishActivity openPublish(MainActivity main, int button) {
        click(main.findViewById(R.id.publish_btn));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        PublishActivity publish = next(PublishActivity.class);
        // Waiting for the location label to show the expected place makes sure the form is ready
        // before later steps use it.
        waitFor(() -> text(publish, R.id.publish_show_map_address_btn).equals("杭州市·下城区"));
        return publish;
    }

    /** The server stand-in's data for a call, read directly. */
    static JsonObject call(String name, String body) throws Exception {
        // The base URL comes from the mallshop.server.url system property; the call name is
        // appended, the JSON body is posted, and only the data object of the reply is returned.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mallshop.server.url") + name).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void publishSourceAppearsInTheHomeList() throws Exception {
        login("13900000011");
        image("a.png");
        image("b.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishActivity publish = openPublish(main, R.id.dialog_publish_source_btn);
        RecyclerView grid = publish.findViewById(R.id.recycleview);
        pickPhotos(publish, grid, 2);
        // Two photos plus the add cell give three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.publish_product_title_et)).setText("手工皂 批发");
        ((EditText) publish.findViewById(R.id.publish_product_introduction_et)).setText("天然原料，量大从优");
        type(publish.findViewById(R.id.publish_input_price_et), "25.5");

        click(publish.findViewById(R.id.publish_category_rlyt));
        CategoryActivity category = next(CategoryActivity.class);
        RecyclerView categories = category.findViewById(R.id.recycleview);
        // The four categories load from the server; row 3 is picked, and the product is later
        // found on the server under cid 4.
        waitFor(() -> categories.getAdapter().getItemCount() == 4);
        click(row(categories, 3));
        returnResult(publish, category);
        assertEquals("家居", text(publish, R.id.publish_show_category_tv));

        click(publish.findViewById(R.id.publish_show_map_address_btn));
        MapActivity map = next(MapActivity.class);
        RecyclerView places = map.findViewById(R.id.recycleview);
        // The list must hold more than one place before row 1 is picked, and that PoiItem is kept
        // to check the published area and latitude.
        waitFor(() -> places.getAdapter().getItemCount() > 1);
        click(row(places, 1));
        PoiItem place = item(places, 1);
        click(map.findViewById(R.id.titlebar_right));
        returnResult(publish, map);

        click(publish.findViewById(R.id.publish_net_address_rlyt));
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("https://", ((EditText) box.findViewById(R.id.dialog_content_et)).getText().toString());
        ((EditText) box.findViewById(R.id.dialog_content_et)).setText("https://soap.taobao.com");
        click(box.findViewById(R.id.dialog_submit));
        click(publish.findViewById(R.id.publish_submit_btn));
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ((MyNestRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
        RecyclerView home = main.findViewById(R.id.recycleview);
        waitFor(() -> home.getAdapter().getItemCount() > 0 && text(row(home, 0), R.id.item_product_title_tv).equals("手工皂 批发"));
        assertEquals("￥25.5", text(row(home, 0), R.id.item_product_price_tv));
        Product product = item(home, 0);
        assertEquals(2, product.getPhoto().size());
        assertEquals(1, product.getType());
        // The area is stored as city and district joined by a middle dot, the same format the
        // publish button shows.
        assertEquals(place.getCityName() + "·" + place.getAdName(), product.getArea());
        assertEquals(place.getLatLonPoint().getLatitude(), product.getLatitude(), 1e-9);
        JsonObject stored = call("getProductList", "{\"cid\":4}").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("https://soap.taobao.com", stored.get("url").getAsString());
    }

    @Test
    public void publishFormRulesChecksAndStaleLogin() throws Exception {
        login("13900000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishActivity publish = openPublish(main, R.id.dialog_for_goods_btn);
        // A purchase request has no web-address row.
        assertEquals(View.GONE, publish.findViewById(R.id.publish_net_address_rlyt).getVisibility());

        EditText title = publish.findViewById(R.id.publish_product_title_et);
        // Seven typed characters, with spaces at both ends, show 25 left of 30, so the surrounding
        // spaces are not counted.
        type(title, " 求购手工皂 ");
        assertEquals("25字", text(publish, R.id.publish_title_num_limit_tv));
        // Setting 31 characters keeps the first 30, the counter reaches 0, and a toast states the
        // limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", title.getText().toString());
        assertEquals("0字", text(publish, R.id.publish_title_num_limit_tv));
        assertEquals("最多30个字", ShadowToast.getTextOfLatestToast());
        EditText price = publish.findViewById(R.id.publish_input_price_et);
        // Typed key by key, 012.345x becomes 0.34: the 1 and 2 after a leading 0, the third
        // decimal 5 and the letter x are each refused.
        type(price, "012.345x");
        assertEquals("0.34", price.getText().toString());
        // Deleting the leading digit leaves the cursor at the start, before the now invalid text.
        price.setSelection(1);
        price.getText().delete(0, 1);
        // The dot goes along with the 0, so 34 remains.
        assertEquals("34", price.getText().toString());

        EditText description = publish.findViewById(R.id.publish_product_introduction_et);
        View submit = publish.findViewById(R.id.publish_submit_btn);
        // A title of only spaces counts as empty; the checks then run in order: title,
        // description, length, photos and category.
        title.setText("  ");
        click(submit);
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());
        title.setText("求购手工皂");
        click(submit);
        assertEquals("请详细描述下您的商品", ShadowToast.getTextOfLatestToast());
        // 401 characters are one over the 400 limit; trimming to 400 passes the length check, and
        // the next check asks for photos.
        description.setText(new String(new char[401]).replace('\0', '皂'));
        click(submit);
        assertEquals("描述请不要超过400字", ShadowToast.getTextOfLatestToast());
        description.setText(description.getText().subSequence(0, 400));
        click(submit);
        assertEquals("请上传您的商品图片", ShadowToast.getTextOfLatestToast());

        // Two camera shots, then one of them deleted in the preview.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(publish.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(publish.getPackageManager()).addIntentFilterForActivity(camera, capture);
        RecyclerView grid = publish.findViewById(R.id.recycleview);
        for (int i = 0; i < 2; i++) {
            // After i shots the add cell sits at index i; the test writes a real image at the
            // EXTRA_OUTPUT path the screen chose, then reports success with no data.
            click(row(grid, i));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_btn));
            Intent shot = shadowOf(publish).getNextStartedActivity();
            image(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(publish).receiveResult(shot, Activity.RESULT_OK, null);
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        // The second shot is kept so that, once the first is deleted, it must move to index 0.
        String second = item(grid, 1);
        click(row(grid, 0));
        BigPhotoActivity preview = next(BigPhotoActivity.class);
        // The preview title shows the position over the count.
        assertEquals("1/2", text(preview, R.id.titlebar_back));
        click(preview.findViewById(R.id.show_big_del));
        click(preview.findViewById(R.id.titlebar_back));
        // The grid shrinks to one photo plus the add cell only after returnResult delivers the
        // preview's result.
        returnResult(publish, preview);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(second, item(grid, 0));

        click(submit);
        assertEquals("选择您的商品分类", ShadowToast.getTextOfLatestToast());
        click(publish.findViewById(R.id.publish_category_rlyt));
        CategoryActivity category = next(CategoryActivity.class);
        waitFor(() -> ((RecyclerView) category.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 4);
        click(row(category.findViewById(R.id.recycleview), 0));
        returnResult(publish, category);

        loginElsewhere("13900000012");
        click(submit);
        // With a stale token, submit shows the re-login toast and starts LoginActivity, while the
        // publish screen stays open.
        waitFor(() -> "您在其他地方登录或者登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        next(LoginActivity.class);
        assertFalse(publish.isFinishing());
    }

    @Test
    public void mapPickerCentresOnThePlaceAndSearches() throws Exception {
        login("13900000013");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishActivity publish = openPublish(main, R.id.dialog_publish_source_btn);
        click(publish.findViewById(R.id.publish_show_map_address_btn));
        MapActivity map = next(MapActivity.class);
        // The map opens with the latitude the publish screen passed in its intent.
        assertEquals(30.2741, map.getIntent().getDoubleExtra("latitude", 0), 1e-9);
        RecyclerView places = map.findViewById(R.id.recycleview);
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        assertEquals("杭州剧院", text(row(places, 0), R.id.item_map_address_tv));
        // The first place is selected when the list loads, and tapping another row moves the
        // single tick to that row.
        assertTrue(row(places, 0).findViewById(R.id.map_select_iv).isShown());
        click(row(places, 2));
        assertFalse(row(places, 0).findViewById(R.id.map_select_iv).isShown());
        assertTrue(row(places, 2).findViewById(R.id.map_select_iv).isShown());

        click(map.findViewById(R.id.map_search_rlyt));
        MapSearchActivity search = next(MapSearchActivity.class);
        // Searching with an empty field only shows a toast.
        click(search.findViewById(R.id.titlebar_right));
        assertEquals("请先输入要搜索的地址名称", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit_et)).setText("广场");
        click(search.findViewById(R.id.titlebar_right));
        RecyclerView hits = search.findViewById(R.id.recycleview);
        waitFor(() -> hits.getAdapter().getItemCount() > 1);
        PoiItem hit = item(hits, 1);
        // A hit matches the query in its title or in its snippet.
        assertTrue(hit.getTitle().contains("广场") || hit.getSnippet().contains("广场"));
        click(row(hits, 1));
        returnResult(map, search);
        // Returning a search hit puts it at row 0 of the map's list, already selected.
        waitFor(() -> text(row(places, 0), R.id.item_map_address_tv).equals(hit.getTitle()));
        assertTrue(row(places, 0).findViewById(R.id.map_select_iv).isShown());

        click(map.findViewById(R.id.titlebar_right));
        // Confirming sets the result intent with latitude, longitude and city code, which
        // returnResult then delivers to the publish screen.
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(hit.getLatLonPoint().getLatitude(), picked.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(hit.getLatLonPoint().getLongitude(), picked.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("0571", picked.getStringExtra("cityCode"));
        returnResult(publish, map);
        assertEquals(hit.getCityName() + "·" + hit.getAdName(), text(publish, R.id.publish_show_map_address_btn));

        // Far from every place none is picked: confirm asks for one, and back cancels.
        System.setProperty("amap.latitude", "39.9");
        PublishActivity far;
        try {
            far = openPublish(main, R.id.dialog_publish_source_btn);
        } finally {
            System.clearProperty("amap.latitude");
        }
        click(far.findViewById(R.id.publish_show_map_address_btn));
        MapActivity empty = next(MapActivity.class);
        // With no place selected, confirm shows a toast and keeps the map open, and back leaves
        // RESULT_CANCELED.
        click(empty.findViewById(R.id.titlebar_right));
        assertEquals("请先选择地理位置", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        click(empty.findViewById(R.id.titlebar_back));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }
}
