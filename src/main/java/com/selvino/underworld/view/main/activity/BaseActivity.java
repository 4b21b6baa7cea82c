/*
 * Adds a clipboard check to every subclass activity: each time one restarts after being stopped,
 * it reads the clipboard and offers to search for text of ten or more characters. The text is
 * taken off the clipboard before the dialog opens. The dialog's search button passes at most its
 * first 30 characters to FindResultActivity.
 */
package com.selvino.underworld.view.main.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvino.underworld.R;

public class BaseActivity extends AppCompatActivity {
    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Dialog dialog;
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // An empty clipboard or a first item with no text throws here and is caught below, so
            // nothing is shown.
            cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = cm.getPrimaryClip().getItemAt(0).getText().toString(); //获取剪切板的文本
            if (text.length() >= 10) {
                cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Replacing the clip with empty text keeps the same text from opening the dialog
                // again on the next restart.
                mClipData = ClipData.newPlainText("Label", "");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                showFindDialog(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFindDialog(String text) {
        // The Dialog is created once and reused, but its content view is inflated afresh on each
        // call, so the buttons always act on the current text.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.circular_dialog);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_find, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);

        // Three quarters of the screen width, for example 810 px on a 1080 px display.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        w.setAttributes(lp);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_find = view.findViewById(R.id.tv_find);

        tv_content.setText(text);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key;
                // Caps the search key at 30 characters, so a 45-character clip sends only its
                // first 30.
                if (text.length() > 30) {
                    key = text.substring(0, 30);
                } else {
                    key = text;
                }
                startActivity(new Intent(BaseActivity.this, FindResultActivity.class).putExtra("key", key));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
