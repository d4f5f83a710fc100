// Stand-in for the TakePhoto library's InvokeParam: one intercepted TakePhoto call (the object to
// call it on, the method and its arguments).
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    /** proxy is the object the call is made on again once allowed (the unproxied TakePhoto). */
    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
