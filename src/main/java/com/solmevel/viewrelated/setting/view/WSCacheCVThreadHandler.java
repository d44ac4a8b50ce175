/*
 * Runnable that, when its type is WSCV_CLARE_CACHE, calls handerMessageclearCache on its
 * WSCacheCV; any other type does nothing.
 */
package com.solmevel.viewrelated.setting.view;

import java.lang.ref.WeakReference;

/**
 * 缓存设置----一级页面线程处理handle类
 */
public class WSCacheCVThreadHandler implements Runnable {

    public static final int WSCV_CLARE_CACHE = 1;
    /**
     * Held weakly so a running thread does not keep the view alive; run skips the clear once the
     * view has been collected.
     */
    private WeakReference<WSCacheCV> mCacheCV;
    private int type;
    public

    WSCacheCVThreadHandler() {};

    public WSCacheCVThreadHandler(WSCacheCV cacheCV, int type) {

        this.type = type;

        mCacheCV = new WeakReference<WSCacheCV>(cacheCV);

    }

    @Override
    public void run() {

        if (this.type == WSCV_CLARE_CACHE) {
            WSCacheCV cacheCV = mCacheCV.get();
            if (cacheCV != null) {
                cacheCV.handerMessageclearCache();
            }
        }

    }   

	
}
