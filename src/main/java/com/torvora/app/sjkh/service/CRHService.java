/*
 * Launches the module's activities from integer window types, which WindowMatcher turns into class
 * names that are loaded by reflection. openModule derives cookie and upload settings from an index
 * URL and starts the entry-point window with them.
 */
package com.torvora.app.sjkh.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvora.app.sjkh.service.Constants.ActivityIndex;

import java.net.URL;

/**
 * describe 模块服务
 *
 */

public class CRHService {
    private static CRHService instance = new CRHService();

    private CRHService() {
    }

    public static CRHService getInstance() {

        return instance;
    }

    public void startActivityForResult(Activity act, int wintype, Bundle data, int request) {
        try {
            // An unregistered type gives a null name, so Class.forName throws; that and any other
            // failure is printed and no activity starts.
            String classname = WindowMatcher.getClassName(wintype);
            Class<?> gotoClass = Class.forName(classname);


            Intent intent = new Intent(act, gotoClass);

            if (data != null) {
                intent.putExtras(data);
            }
            act.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and failure handling as startActivityForResult, without a request code.
     */
    public void startActivity(Context context, int wintype, Bundle data) {
        try {
            String classname = WindowMatcher.getClassName(wintype);
            Class<?> gotoClass = Class.forName(classname);

            Intent intent = new Intent(context, gotoClass);
            if (data != null) {
                intent.putExtras(data);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开指定地址的模块。
     * @param context 上下文对象
     * @param indexUrl 首页地址
     */
    public void openModule(Context context, String indexUrl) {
        try {
            Bundle data = new Bundle();
            // A malformed indexUrl throws here and is caught below, so nothing opens.
            URL url = new URL(indexUrl);
            data.putString("indexUrl", indexUrl);
            data.putString("cookieDomain", url.getHost());
            data.putString("cookiePath", "/");
            data.putString("uploadPicUrl",
                    url.getProtocol() + "://" + url.getHost() + ":"
                            + (url.getPort() == -1 ? url.getDefaultPort() : url.getPort()) + "/"
                            + "upload");
            // CRH_ENTRYPOINT equals TRADE_LOGIN, both 0, so WindowMatcher resolves it to
            // CRHMainActivity.
            CRHModule.getInstance().getCrhService().startActivity(context, ActivityIndex.CRH_ENTRYPOINT, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
