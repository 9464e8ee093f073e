/*
 * Abstract AbsModel subclass; getInstance returns AbsModel's instance looked up for
 * AbsModelWrapper.class.
 */
package com.gx.dfttsdk.videooperate.base;

import net.jalvavan.easttv.framework.Infrastructure.model.AbsModel;

/**
 * 描述：继承自AbsModel做的一个预留接口
 */
public abstract class AbsModelWrapper extends AbsModel {

    public static AbsModelWrapper getInstance() {
        return getInstance(AbsModelWrapper.class);
    }
}
