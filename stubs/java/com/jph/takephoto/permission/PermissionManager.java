// Stand-in for the TakePhoto library's PermissionManager: permission answers for TakePhoto calls.
// Only gallery picking exists here, and the system picker needs no permission.
package com.jph.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * onRequestPermissionsResult ignores the request code and the permission names and gives DENIED on
 * any refusal or on an empty result, whereas TakePhoto answers WAIT for other request codes and
 * reports camera-only or storage-only denials.
 */
public class PermissionManager {
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** No stand-in TakePhoto method uses the camera, so none needs a permission. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return TPermissionType.NOT_NEED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type,
            InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (IllegalAccessException e) {
                    listener.takeFail(null, String.valueOf(e.getMessage()));
                } catch (InvocationTargetException e) {
                    listener.takeFail(null, String.valueOf(e.getCause()));
                }
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "permission denied");
        }
    }
}
