// Stand-in for com.yalantis' UCropActivity (not served): with no crop screen, it crops the
// source image around its centre to the aspect ratio, scales it down within the max size, writes
// it as JPEG to the destination file and finishes with RESULT_OK and the output Uri. An image
// that can't be read ends it with no result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            if (image != null) {
                int w = image.getWidth(), h = image.getHeight();
                float ax = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
                if (ax > 0 && ay > 0) {
                    int cw = Math.min(w, Math.round(h * ax / ay)), ch = Math.min(h, Math.round(w * ay / ax));
                    image = Bitmap.createBitmap(image, (w - cw) / 2, (h - ch) / 2, cw, ch);
                }
                int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
                float scale = maxX > 0 && maxY > 0 ? Math.min(1f, Math.min((float) maxX / image.getWidth(), (float) maxY / image.getHeight())) : 1f;
                if (scale < 1f) {
                    image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                            Math.max(1, Math.round(image.getHeight() * scale)), true);
                }
                OutputStream out = new FileOutputStream(output.getPath());
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
