// Stand-in for the TakePhoto library's InvokeListener: asked before each TakePhoto call whether
// the permissions it needs are in place.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
