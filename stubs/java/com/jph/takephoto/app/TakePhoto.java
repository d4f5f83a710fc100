// Stand-in for the TakePhoto library's TakePhoto: the photo-taking operations (only picking from
// the gallery) and the listener that receives the result.
package com.jph.takephoto.app;

import android.content.Intent;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
