/*
 * Exposes the public static methods of a class to page JavaScript by injecting a script object and
 * answering its prompt() calls. The constructor builds the script once from the methods whose
 * first parameter is a WebView, and onProgressChanged loads it into each page. A JS call sends the
 * method name, argument kinds and values as JSON. onJsPrompt picks a matching method with find,
 * converts each value with value, invokes it and confirms the prompt with a result or error reply.
 */
package com.torvora.app.bridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves a page the public static methods of a class (first parameter the WebView) under a JS
 * object name, without addJavascriptInterface: the object is injected into the page as it loads,
 * each of its functions sends {"method", "types", "args"} through prompt(), and onJsPrompt calls
 * the Java method of that name and argument types, confirming the prompt with its result.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final Class<?> injectedCls;
    private final String script;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedCls = injectedCls;
        // A set, so overloads share one JS function and find chooses among them on each call.
        Set<String> names = new LinkedHashSet<>();
        for (Method m : injectedCls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length > 0
                    && m.getParameterTypes()[0] == WebView.class) {
                names.add(m.getName());
            }
        }
        // call() tags each argument as number, object (non-null objects and arrays) or string
        // (everything else, including booleans, null and undefined); foo(1,'a') sends
        // {method:'foo',types:['number','string'],args:[1,'a']} and returns the parsed result
        // field, or undefined when the reply is empty.
        StringBuilder js = new StringBuilder("javascript:(function(){if(window." + injectedName + ")return;"
                + "function call(n,a){var t=[];for(var i=0;i<a.length;i++){t.push(typeof a[i]=='number'?'number'"
                + ":typeof a[i]=='object'&&a[i]!==null?'object':'string');}"
                + "var r=prompt(JSON.stringify({method:n,types:t,args:Array.prototype.slice.call(a)}));"
                + "return r?JSON.parse(r).result:undefined;}var o={};");
        for (String name : names) {
            js.append("o.").append(name).append("=function(){return call('").append(name).append("',arguments);};");
        }
        script = js.append("window.").append(injectedName).append("=o;})()").toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Each new page starts low, so the flag drops and the script goes in once progress passes
        // 25%; the window check inside the script stops a second definition.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(script);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject call = new JSONObject(message);
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            Method method = find(call.getString("method"), types);
            if (method == null) {
                answer.put("error", "no method " + call.getString("method"));
            } else {
                // Slot 0 is the WebView; JS argument i goes to slot i + 1.
                Object[] values = new Object[args.length() + 1];
                values[0] = view;
                Class<?>[] params = method.getParameterTypes();
                for (int i = 0; i < args.length(); i++) {
                    values[i + 1] = value(params[i + 1], args, i);
                }
                // Static methods are invoked with no receiver; anything thrown, including by the
                // method itself, is caught below and reported as an error.
                Object returned = method.invoke(null, values);
                answer.put("result", returned == null ? JSONObject.NULL : returned);
            }
        } catch (Exception e) {
            try {
                answer.put("error", String.valueOf(e));
            } catch (Exception ignored) {
                // a string always fits
            }
        }
        // Confirming and returning true answers the prompt with the JSON reply and shows no
        // dialog.
        result.confirm(answer.toString());
        return true;
    }

    /** The method of that name whose parameters after the WebView take the given JS types. */
    private Method find(String name, JSONArray types) throws Exception {
        for (Method m : injectedCls.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            // The parameter count must be the JS argument count plus one for the WebView.
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || params.length != types.length() + 1) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length(); i++) {
                boolean number = "number".equals(types.getString(i));
                Class<?> p = params[i + 1];
                // A number fits int, long, double, String or Object; any other kind fits only
                // String or Object; the first method in getMethods order that fits wins.
                fits &= number ? (p == int.class || p == long.class || p == double.class || p == String.class || p == Object.class)
                        : (p == String.class || p == Object.class);
            }
            if (fits) {
                return m;
            }
        }
        return null;
    }

    private static Object value(Class<?> type, JSONArray args, int i) throws Exception {
        if (args.isNull(i)) {
            return null;
        }
        if (type == int.class) {
            return args.getInt(i);
        }
        if (type == long.class) {
            return args.getLong(i);
        }
        if (type == double.class) {
            return args.getDouble(i);
        }
        // A number sent to a String parameter arrives as its text, 3 as "3"; an Object parameter
        // gets the raw JSON value.
        return type == String.class ? args.getString(i) : args.get(i);
    }
}
