/*
 * A dialog with an optional title and one text field that passes trimmed, non-empty input to an
 * ISubmitOnClick listener. The constructor chooses the keyboard mode, the layout and the input
 * type from the title. onClick dismisses on cancel but leaves the dialog open on submit, so the
 * listener decides when to close it.
 */
package com.ellano.mallshop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.mallshop.R;

/**
 * 可编辑输入框dialog
 */
public class InputBoxDialog extends Dialog {
    @Bind(R.id.dialog_title)
    TextView titleTv;
    @Bind(R.id.dialog_content_et)
    EditText contentEt;

    private ISubmitOnClick submitListener;
    private String title;
    private String hint;
    public InputBoxDialog(Context context,String title,String hint) {
        super(context, R.style.BaseDialogStyle);
        this.title = title;
        this.hint = hint;
        // This is set before the content so that the window resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_inputbox);
        ButterKnife.bind(this);
        if(TextUtils.isEmpty(this.title)){
            titleTv.setVisibility(View.GONE);
        }else {

            // Any title containing 金额 switches the field to digits-only input.
            if(this.title.equals("充值金额")||(this.title.contains("金额"))){
                contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        titleTv.setText(""+this.title);
        contentEt.setHint(""+this.hint);
    }
    @OnClick({R.id.dialog_submit,R.id.dialog_cancle})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.dialog_submit:
                String content = contentEt.getText().toString().trim();
                // Input that is only whitespace trims to empty and, like a missing listener, makes
                // the tap do nothing.
                if(!TextUtils.isEmpty(content)&&submitListener!=null){
                    submitListener.onSubmit(content);
                }
                break;
        }
    }
    public void setContentIfNotEmpty(String content){
        if (!TextUtils.isEmpty(content)){
            contentEt.setText(content);
            contentEt.setSelection(content.length());
        }
    }
    /**
     * Unlike setContentIfNotEmpty, this always replaces the text, clearing the field when given an
     * empty string, and it moves the cursor to the end.
     */
    public void setContent(String content){
        contentEt.setText(content);
        contentEt.setSelection(content.length());
    }
    public void setSubmitListener(ISubmitOnClick submitListener) {
        this.submitListener = submitListener;
    }
    public interface ISubmitOnClick{
        void onSubmit(String content);
    }
}
