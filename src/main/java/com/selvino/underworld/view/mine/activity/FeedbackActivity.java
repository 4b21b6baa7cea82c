/*
 * Collects feedback text and gallery pictures and posts them as one JSON body. pics holds the
 * picked content URIs as strings. show rebuilds data from pics, appends the empty add slot while
 * under MAX, and hands data to the grid adapter, so every change to pics must be followed by show.
 * On send, the text is required and each URI is read and base64-encoded into the images array.
 */
package com.selvino.underworld.view.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.R;
import com.selvino.underworld.okgo.OkGoUtils;
import com.selvino.underworld.utils.ToastUtil;
import com.selvino.underworld.view.mine.adapter.FeedbackImgAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A text and up to MAX pictures from the gallery, sent as base64 with the text. The last entry
 * "" is the add-picture slot while there is room.
 */
public class FeedbackActivity extends MineBase {
    /**
     * MAX also sets the grid's column count, so all slots fit one row; PICK tags the gallery
     * request so onActivityResult can recognize it.
     */
    private static final int MAX = 4, PICK = 1;
    private final List<String> pics = new ArrayList<>();
    private final List<String> data = new ArrayList<>();
    private FeedbackImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_feedback, "意见反馈");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX));
        recyclerView.setAdapter(adapter = new FeedbackImgAdapter(data));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_close) {
                // Picture cells come first in data, so a cell's position is also its index in
                // pics.
                pics.remove(position);
                show();
            } else if (position == pics.size()) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(v -> send());
        show();
    }

    private void show() {
        data.clear();
        data.addAll(pics);
        if (pics.size() < MAX) data.add("");
        adapter.setNewData(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, or a result without a URI, is ignored.
        if (requestCode == PICK && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            pics.add(intent.getData().toString());
            show();
        }
    }

    private void send() {
        String text = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.showShort(this, "请填写反馈内容");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        JsonArray images = new JsonArray();
        try {
            // Any read or encode failure aborts the whole send with a toast, so a partial image
            // list is never posted.
            for (String pic : pics) images.add(base64(Uri.parse(pic)));
        } catch (Exception e) {
            ToastUtil.showShort(this, "图片读取失败");
            return;
        }
        body.add("images", images);
        OkGoUtils.dialogPost(this, API + "feedback", body).setCallBack(new OkGoUtils.CallbackListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showShort(FeedbackActivity.this, new JsonParser().parse(s).getAsJsonObject().get("msg").getAsString());
                finish();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private String base64(Uri uri) throws Exception {
        // try-with-resources closes the stream even when reading throws; the exception then
        // reaches the catch in send.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read reports the end; NO_WRAP keeps the base64 on
            // one line so it fits into one JSON string.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
