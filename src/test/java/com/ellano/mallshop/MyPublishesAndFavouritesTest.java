/*
 * Robolectric tests for the me page's publish list and favourites list. The data is set up without
 * the UI: publish() and favourite() call NetHelper directly and wait for each callback before
 * sending the next request, so products and favourites are created in a known order. The tests
 * then open each list, pull past its end to load the second page, and check edits, take-downs,
 * deletes and unfavourites through row text and toasts. Navigation and row helpers come from
 * PublishTest.
 */
package com.ellano.mallshop;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.MyCollectionActivity;
import com.ellano.mallshop.fragment.me.MyPublishActivity;
import com.ellano.mallshop.fragment.me.PublishModiftActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.MallProductList;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.ellano.mallshop.PublishTest.click;
import static com.ellano.mallshop.PublishTest.image;
import static com.ellano.mallshop.PublishTest.login;
import static com.ellano.mallshop.PublishTest.loginElsewhere;
import static com.ellano.mallshop.PublishTest.next;
import static com.ellano.mallshop.PublishTest.pickPhotos;
import static com.ellano.mallshop.PublishTest.returnResult;
import static com.ellano.mallshop.PublishTest.row;
import static com.ellano.mallshop.PublishTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Jobs 13 and 14: the user's publishes and favourites, opened from the me page.
 */
public class MyPublishesAndFavouritesTest extends AppTestBase {

    /** Publishes "商品1" to "商品n" (category 数码, one photo each) as the app's network layer does. */
    private static void publish(UserInfo.Data user, int count) throws Exception {
        // Every product gets the same image file as its single photo.
        File photo = image("seed.png");
        AtomicInteger done = new AtomicInteger();
        for (int i = 1; i <= count; i++) {
            NetHelper.publishProduct("商品" + i, "描述" + i, user.getToken(), user.getUserid(), 2, "" + i, "", 1,
                    "杭州市·西湖区", 0, 30.27, 120.15, Collections.singletonList(photo.getPath()), null,
                    new IResponse<BaseInfo>() {
                        @Override
                        public void onSuccess(BaseInfo info) {
                            done.incrementAndGet();
                        }
                    });
            int published = i;
            // Waiting for each success before the next call keeps creation order equal to the
            // index, so 商品11 is the newest.
            waitFor(() -> done.get() == published);
        }
    }

    /** Favourites the given products one after another. */
    private static void favourite(UserInfo.Data user, List<Integer> ids) {
        AtomicInteger done = new AtomicInteger();
        for (int id : ids) {
            NetHelper.changeFavorite(user.getToken(), user.getUserid(), id, new IResponse<PublicInfo>() {
                @Override
                public void onSuccess(PublicInfo info) {
                    done.incrementAndGet();
                }
            });
            // The count this request's callback will bring done to; waiting for it keeps
            // favourites in list order, one at a time.
            int favourited = done.get() + 1;
            waitFor(() -> done.get() == favourited);
        }
    }

    /** Pulls the list up past its end, which loads the next page. */
    private static void loadMore(Activity screen, RecyclerView list) {
        ((MyNestRefreshLayout) screen.findViewById(R.id.refresh)).onNestedScroll(list, 0, 0, 0, 50);
    }

    private static MainActivity mePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.my_tab));
        return main;
    }

    /**
     * Counts the adapter's items, not the row views currently attached.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void myPublishesLoadMoreEditTakeDownAndDelete() throws Exception {
        publish(login("13900000021"), 11);
        MainActivity main = mePage();
        click(main.findViewById(R.id.me_mypublish_btn));
        MyPublishActivity mine = next(MyPublishActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycleview);
        // The first page holds ten rows, so the eleventh product only arrives with the next page.
        waitFor(() -> rows(list) == 10);
        loadMore(mine, list);
        waitFor(() -> rows(list) == 11);
        // The newest product comes first: row 0 is 商品11 and row 10 is 商品1.
        assertEquals("商品1", text(row(list, 10), R.id.item_product_title_tv));

        String kept = PublishTest.<Product>item(list, 0).getPhoto().get(0);
        click(row(list, 0).findViewById(R.id.item_modify_btn));
        PublishModiftActivity edit = next(PublishModiftActivity.class);
        assertEquals("商品11", text(edit, R.id.publish_product_title_et));
        assertEquals("数码", text(edit, R.id.publish_show_category_tv));
        RecyclerView grid = edit.findViewById(R.id.recycleview);
        // The product's one photo shows as two grid cells, and each picked photo adds one more
        // cell.
        assertEquals(2, rows(grid));
        pickPhotos(edit, grid, 1);
        assertEquals(3, rows(grid));
        ((EditText) edit.findViewById(R.id.publish_product_title_et)).setText("商品11 新款");
        // Deleting the leading digit of 105 leaves 05 with the cursor at the start: the 0 goes too.
        EditText price = edit.findViewById(R.id.publish_input_price_et);
        price.setText("105");
        price.setSelection(1);
        price.getText().delete(0, 1);
        assertEquals("5", text(edit, R.id.publish_input_price_et));
        click(edit.findViewById(R.id.publish_submit_btn));
        // The edit screen finishes once the save succeeds, and its result is handed back to the
        // list below.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnResult(mine, edit);
        waitFor(() -> text(row(list, 0), R.id.item_product_title_tv).equals("商品11 新款"));
        // After the edit the list reloads from the first page, so it is back to ten rows.
        assertEquals(10, rows(list));
        List<String> photos = PublishTest.<Product>item(list, 0).getPhoto();
        assertEquals(2, photos.size());
        assertEquals(kept, photos.get(0));
        // The saved product keeps its old photo first, with the new one after it.
        assertNotEquals(kept, photos.get(1));

        // The button toggles between 下架 and 上架, and a toast confirms each change.
        assertEquals("下架", text(row(list, 1), R.id.item_private_btn));
        click(row(list, 1).findViewById(R.id.item_private_btn));
        waitFor(() -> text(row(list, 1), R.id.item_private_btn).equals("上架"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        click(row(list, 1).findViewById(R.id.item_private_btn));
        waitFor(() -> text(row(list, 1), R.id.item_private_btn).equals("下架"));
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());

        click(row(list, 2).findViewById(R.id.item_delet_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除", text(confirm.getWindow().getDecorView(), R.id.dialog_title));
        click(confirm.findViewById(R.id.dialog_cancle));
        settle(300);
        // Cancelling the confirm dialog leaves all ten rows.
        assertEquals(10, rows(list));
        click(row(list, 2).findViewById(R.id.item_delet_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        waitFor(() -> rows(list) == 9);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Rows 0–2 were 商品11 新款, 商品10 and 商品9, so deleting row 2 moves 商品8 up into it.
        assertEquals("商品8", text(row(list, 2), R.id.item_product_title_tv));
    }

    @Test
    public void myFavouritesLoadMoreCancelAndUnfavouriteInDetail() throws Exception {
        UserInfo.Data user = login("13900000031");
        publish(user, 11);
        List<Integer> ids = new ArrayList<>();
        NetHelper.getUserProductList(user.getToken(), user.getUserid(), 0, new IResponse<MallProductList>() {
            @Override
            public void onSuccess(MallProductList page) {
                for (Product product : page.getData().getList()) ids.add(product.getId());
            }
        });
        // Page 0 returns ten of the eleven ids; id 11 is added by hand as a product from outside
        // this user's list.
        waitFor(() -> ids.size() == 10);
        ids.add(11);
        favourite(user, ids);

        click(mePage().findViewById(R.id.me_collection_btn));
        MyCollectionActivity favourites = next(MyCollectionActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycleview);
        waitFor(() -> rows(list) == 10);
        loadMore(favourites, list);
        waitFor(() -> rows(list) == 11);
        // The newest favourite comes first: id 11's product is at row 0 and 商品11, the first one
        // favourited, is at row 10.
        assertEquals("商品11", text(row(list, 10), R.id.item_product_title_tv));
        assertEquals("春季新款连衣裙 一件代发", text(row(list, 0), R.id.item_product_title_tv));
        // This row's price view is not shown.
        assertFalse(row(list, 0).findViewById(R.id.item_product_price_tv).isShown());

        // A long press on a row opens the unfavourite confirm dialog.
        row(list, 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消收藏", text(confirm.getWindow().getDecorView(), R.id.dialog_title));
        click(confirm.findViewById(R.id.dialog_cancle));
        settle(300);
        assertEquals(11, rows(list));
        row(list, 0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        waitFor(() -> rows(list) == 10);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // With id 11 removed, 商品2, the last of the user's products favourited, is at the top.
        assertEquals("商品2", text(row(list, 0), R.id.item_product_title_tv));

        // The first pass only opens and closes the detail and the list keeps ten rows; the second
        // pass unfavourites there, and on return the list drops to nine.
        for (boolean unfavourite : new boolean[]{false, true}) {
            click(row(list, 0));
            ProductDetailActivity detail = next(ProductDetailActivity.class);
            waitFor(() -> text(detail, R.id.detail_collection_tv).equals("已收藏"));
            if (unfavourite) {
                click(detail.findViewById(R.id.detail_collection_btn));
                waitFor(() -> text(detail, R.id.detail_collection_tv).equals("收藏"));
            }
            click(detail.findViewById(R.id.titlebar_back));
            returnResult(favourites, detail);
        }
        assertEquals(9, rows(list));
        assertEquals("商品3", text(row(list, 0), R.id.item_product_title_tv));
    }

    @Test
    public void expiredTokenLogsOutOfBothLists() {
        login("13900000041");
        MainActivity main = mePage();
        // After loginElsewhere for the same number, each list screen finishes on opening, clears
        // the stored user and starts LoginActivity.
        loginElsewhere("13900000041");
        for (View button : new View[]{main.findViewById(R.id.me_collection_btn), main.findViewById(R.id.me_mypublish_btn)}) {
            // A non-null user is stored before each tap, because the first pass leaves "user_info"
            // null.
            SPUtils.putObject("user_info", new UserInfo());
            click(button);
            Class<? extends Activity> screen = button.getId() == R.id.me_collection_btn ? MyCollectionActivity.class : MyPublishActivity.class;
            Activity list = next(screen);
            waitFor(list::isFinishing);
            assertNull(SPUtils.getObject("user_info", UserInfo.class));
            next(LoginActivity.class);
        }
    }
}
