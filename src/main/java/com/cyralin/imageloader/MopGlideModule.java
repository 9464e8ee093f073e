/*
 * Sets up Glide's caches when Glide loads this module. The memory cache and the bitmap pool are
 * both sized from BaseConstant.MAXMEMORY_CACHESIZE. The disk cache goes in the app's internal
 * cache directory, in the folder named by Java02014FrameworkConfig.SD_PATH_PIC, and
 * registerComponents adds nothing.
 */
package com.cyralin.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import net.jalvavan.easttv.framework.config.BaseConstant;
import net.jalvavan.easttv.framework.config.Java02014FrameworkConfig;

// 启用manifest的模式，需要在AndroidManifest.xml的application标签内注册一个meta-data标签


public class MopGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cache and the pool each get this full size, so their combined limit is twice the
        // constant.
        builder.setMemoryCache(new LruResourceCache(BaseConstant. MAXMEMORY_CACHESIZE));
        builder.setBitmapPool(new LruBitmapPool(BaseConstant. MAXMEMORY_CACHESIZE));
        //设置磁盘缓存目录为自定义路径，设置硬盘缓存50MB
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(context, Java02014FrameworkConfig.SD_PATH_PIC, 50 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
