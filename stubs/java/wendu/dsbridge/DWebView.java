/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served by any registry): a WebView whose
 * pages call the @JavascriptInterface methods of added objects as "namespace.method" through
 * window._dsbridge.call(name, argsJson), and get async results back through window._dsbridge's
 * callbacks.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** A WebView with JavaScript objects registered by namespace. */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Unlike DSBridge's own DWebView, no object is added here under the "_dsb" namespace, so
        // page calls to DSBridge's built-in methods such as hasNativeMethod find no target and get
        // back code -1.
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Adds an object whose @JavascriptInterface methods pages may call; null namespace = "". */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    private void evaluate(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** The object a page talks to: call(name, args) with args {"data": ..., "_dscbstub": callback}. */
    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                if (target == null) {
                    Log.w(TAG, "no object for namespace " + namespace);
                    return ret.toString();
                }
                JSONObject args = argStr == null ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                final String callback = args.optString("_dscbstub", null);
                Method method = find(target.getClass(), name, true);
                if (method != null && callback != null) {
                    method.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            send(retValue, true);
                        }

                        @Override
                        public void complete() {
                            send(null, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            send(value, false);
                        }

                        private void send(Object value, boolean done) {
                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", 0);
                                if (value != null) {
                                    result.put("data", value);
                                }
                                String script = "try{" + callback + "(" + JSONObject.quote(result.toString())
                                        + ");" + (done ? "delete window." + callback + ";" : "") + "}catch(e){}";
                                evaluate(script);
                            } catch (Exception e) {
                                Log.w(TAG, "cannot return a result", e);
                            }
                        }
                    });
                    ret.put("code", 0);
                    return ret.toString();
                }
                method = find(target.getClass(), name, false);
                if (method == null) {
                    Log.w(TAG, "no method " + methodName);
                    return ret.toString();
                }
                Object result = method.invoke(target, data);
                ret.put("code", 0);
                if (result != null) {
                    ret.put("data", result);
                }
            } catch (Exception e) {
                Log.w(TAG, "call " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }

    private static Method find(Class<?> cls, String name, boolean async) {
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (async && params.length == 2 && params[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && params.length == 1) {
                return method;
            }
        }
        return null;
    }
}
