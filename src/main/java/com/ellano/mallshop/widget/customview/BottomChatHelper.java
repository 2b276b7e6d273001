/*
 * Drives a chat input bar placed over a WebView page: an input field, an emoji toggle button, a
 * send button and a switchable emoji panel. The constructor finds the views and keeps send enabled
 * only while there is text. It also hooks the keyboard and panel switch, so the button shows a
 * keyboard icon while the panel is open. Sending checks for a stored user, then passes the text to
 * the page's onsubmit function through a javascript: URL. The emoji pager is built on the first
 * panel opening, from grid pages fed by two nested adapters.
 */
package com.ellano.mallshop.widget.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BottomChatHelper {

    private Context context;

    private ImageView emojiButton;
    private EditText inputEditText;
    private TextView sendButton;

    private KPSwitchPanelLinearLayout switchPanel;

    private ViewPager emojiPager;

    private LinearLayout pointLayout;

    /**
     * Stays null until the panel is first shown, so showEmojiPanel treats it as a built-once flag.
     */
    private ViewpagerAdapter pagerAdapter;
    /**
     * Set later through setWebView; until then, send does nothing for a logged-in user.
     */
    private WebView webView;


    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Restores the emoji icon because the panel branch of the switch listener leaves the keyboard
     * icon on the button.
     */
    public void resetEmojiPanel() {
        if(switchPanel!=null) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(switchPanel);
            emojiButton.setImageResource(R.mipmap.ic_emoj);
        }
    }

    /**
     * context must be a BaseActivity, since the keyboard hook below casts it. view must contain
     * the input row ids, and panelLayout must contain the pager and the dot container.
     */
    public BottomChatHelper(Context context, View view, KPSwitchPanelLinearLayout panelLayout) {
        this.context = context;

        emojiButton = view.findViewById(R.id.chat_emoj_iv);
        inputEditText = view.findViewById(R.id.chat_input_content_et);
        sendButton = view.findViewById(R.id.chat_send_btn);

        switchPanel = panelLayout;
        emojiPager = panelLayout.findViewById(R.id.chat_emoji_vpager);
        pointLayout = panelLayout.findViewById(R.id.chat_emoji_point_llyt);

        // Send starts disabled because the field starts empty; the watcher below then keeps it in
        // step with the text.
        sendButton.setEnabled(false);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any content, spaces included, enables send and switches its text color, and
                // emptying the field reverts both.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(BottomChatHelper.this.context.getResources().getColor(R.color.textcolor_F92246));

                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(BottomChatHelper.this.context.getResources().getColor(R.color.textcolor_9B9B9B));

                }
            }
        });
        //已登录则把输入内容提交给网页，否则跳转登录
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in only when the stored user_info object and its data
                // are both present.
                UserInfo userInfo= SPUtils.getObject("user_info",UserInfo.class);
               if(userInfo!=null&&userInfo.getData()!=null){
                   if(webView!=null){
                       // 转义为 JS 字符串字面量，并防止 javascript: URL 的百分号解码
                       String param="onsubmit("+JSONObject.quote(inputEditText.getText().toString()).replace("%", "%25")+")";
                       webView.loadUrl("javascript:" + param);
                       // The field is cleared only after the script has been handed to the
                       // WebView, and through the watcher this also disables send again.
                       inputEditText.setText("");
                       KPSwitchConflictUtil.hidePanelAndKeyboard(switchPanel);
                   }


               }else{
                   LoginActivity.start(context);
               }
            }
        });

        // When the keyboard appears, the button goes back to the emoji icon so it matches the
        // switch state.
        KeyboardUtil.attach((BaseActivity) context, switchPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if(isShowing){
                   emojiButton.setImageResource(R.mipmap.ic_emoj);
                }
            }
        });

        // Tapping emojiButton toggles between keyboard and panel, and switchToPanel tells which
        // way the toggle went.
        KPSwitchConflictUtil.attach(switchPanel, emojiButton, inputEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                if (switchToPanel) {
                    // Focus leaves the field before the panel opens and comes back when switching
                    // to the keyboard.
                    inputEditText.clearFocus();
                    showEmojiPanel();
                    emojiButton.setImageResource(R.mipmap.ic_fabu_kb);
                } else {
                    inputEditText.requestFocus();
                    emojiButton.setImageResource(R.mipmap.ic_emoj);
                }
            }
        });
    }

    /**
     * Builds the adapter, the click listener and the dots only on the first call. Later calls
     * leave the pager as it is, so dots are never added twice.
     */
    public void showEmojiPanel() {
        if (pagerAdapter == null) {
            pagerAdapter = new ViewpagerAdapter(context);
            emojiPager.setAdapter(pagerAdapter);
            pagerAdapter.setEmojiClickListener(new OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String emoji) {
                    // The delete cell passes "del". It is sent to the field as a delete key press
                    // rather than by editing the text directly.
                    if ("del".equals(emoji)) {
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    } else {
                        inputEditText.append(emoji);
                    }
                }
            });
            // Page 0 is selected before the dots are added, and setupIndicators marks dot 0 as
            // current to match.
            emojiPager.setCurrentItem(0);
            pagerAdapter.setupIndicators(emojiPager, pointLayout);
        }
    }

    /**
     * Builds every emoji page up front in its constructor and keeps the views in a list. The pager
     * container adds and removes these same views and never recreates them.
     */
    public class ViewpagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> emojis;
        private List<View> pages;
        private OnEmojiClickListener emojiListener;

        public ViewpagerAdapter(Context context) {
            this.context = context;
            emojis = loadEmojis();
            pages = createPages();
        }

        @Override
        public int getCount() {
            // pages is null when there are no emojis, which gives an empty pager.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            if (view != null) container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public ArrayList<String> loadEmojis() {
            ArrayList<String> emojis = new ArrayList<>();
            // The inclusive range 0x1F600 to 0x1F644 gives 69 code points, added as one string
            // each in order.
            for (int i = 0x1F600; i <= 0x1f644; i++) {
                emojis.add(codePointToString(i));
            }
            return emojis;
        }
        private String codePointToString(int codePoint) {
            // Every code point in the loop's range is above 0xFFFF, so charCount is 2 and toChars
            // yields the surrogate pair.
            return Character.charCount(codePoint) == 1 ? String.valueOf(codePoint):new String(Character.toChars(codePoint));
        }

        /**
         * 7 columns × 3 rows = 21 cells: 20 emojis plus delete. With 69 emojis, pageNum = 3 and
         * lastPageSize = 9, so pages 0–2 take 20 each and page 3 takes the 9 left over.
         */
        public List<View> createPages() {
            List<View> pages = null;

            if (emojis != null && emojis.size() > 0) {
                pages = new ArrayList<>();
                int column = 7;
                int rowPer = 3;
                int everyPageSize = column * rowPer - 1;
                int pageNum = emojis.size() / everyPageSize;
                int lastPageSize = emojis.size() % everyPageSize;
                int startIndex = 0;

                // The loop runs pageNum + 1 times. When the count is an exact multiple of 20,
                // lastPageSize is 0 and the final page holds only the delete cell.
                for (int pos = 0; pos <= pageNum; pos++) {

                    GridView gridView = new GridView(context);
                    gridView.setNumColumns(column);
                    gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    gridView.setGravity(Gravity.CENTER);

                    ArrayList<String> subList = new ArrayList<>();

                    if (pos == pageNum) {
                        for (int i = startIndex; i < startIndex + lastPageSize; i++) {
                            subList.add(emojis.get(i));
                        }
                    } else {
                        for (int j = startIndex; j < startIndex + everyPageSize; j++) {
                            subList.add(emojis.get(j));
                        }
                        // startIndex advances only on full pages, so the final page starts right
                        // after the last full one.
                        startIndex += everyPageSize;
                    }
                    // Delete always goes last, and EmojiGvAdapter relies on that to draw its icon
                    // at the final position.
                    subList.add("del");
                    EmojiGvAdapter gridViewAdapter = new EmojiGvAdapter(context, subList);
                    gridView.setAdapter(gridViewAdapter);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked cell's string, "del" included, goes to the listener;
                            // with no listener set, taps do nothing.
                            String emoji = (String) parent.getAdapter().getItem(position);
                            if (emojiListener != null)
                                emojiListener.onEmojiClick(emoji);
                        }
                    });
                    pages.add(gridView);
                }
            }
            return pages;
        }
        /**
         * Adds one dot per page, then keeps the dots in step with swipes. ic_point marks the
         * current page and ic_point_select the rest, so dot 0 starts as current.
         */
        public void setupIndicators(ViewPager viewPager, final LinearLayout indicatorLayout) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.ic_point_select);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = (int) context.getResources().getDimension(R.dimen.dp10);
                if (i == 0)
                    imageView.setImageResource(R.mipmap.ic_point);
                indicatorLayout.addView(imageView, lp);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int index) {
                    // Dot index matches page index because one dot was added per page above.
                    if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
                        // 先全部置为未选中状态
                        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.mipmap.ic_point_select);
                        }
                        ((ImageView) indicatorLayout.getChildAt(index)).setImageResource(R.mipmap.ic_point);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        public void setEmojiClickListener(OnEmojiClickListener listener) {
            emojiListener = listener;
        }

    }
    //gridView数据适配器
    public class EmojiGvAdapter extends BaseAdapter {
        /**
         * Holds up to 20 emoji strings followed by "del" for one page.
         */
        private ArrayList<String> items;
        private Context context;

        public EmojiGvAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public String getItemAt(int pos) {
            return this.items == null ? "" : this.items.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are recycled. The holder keeps the label's layout params from inflation so
            // that emoji cells can get them back later.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_emoji, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_emoji);
                holder.params = holder.label.getLayoutParams();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == items.size() - 1) {//最后删除按钮，不设置数据
                holder.label.setText("");
                // Sets a fixed, centered 50 by 40 pixel size with margins, in raw pixels rather
                // than dp. These params replace the inflated ones on this cell only.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 40);
                params.gravity= Gravity.CENTER;
                params.setMargins(30,20,30,0);
                holder.label.setLayoutParams(params);
                holder.label.setBackgroundResource(R.mipmap.ic_fabu_del);
            } else {
                // A view reused from the delete cell gets the emoji cell's own size and no icon.
                holder.label.setLayoutParams(holder.params);
                holder.label.setBackgroundResource(0);
                holder.label.setText(getItemAt(position));
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView label;
            private ViewGroup.LayoutParams params;
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }



}
