/*
 * Activity base class typed by its presenter and a data model M; setData and setError are empty
 * hooks that subclasses override to receive loaded data or a load failure.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion.data;

import android.support.annotation.NonNull;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;

@RequiresPresenter(BeamDataActivityPresenter.class)
public class BeamDataActivity<T extends BeamDataActivityPresenter, M> extends BeamBaseActivity<T> {

    /**
     * 获取到本地或者网络的数据
     *
     * @param data 数据
     */
    public void setData(@NonNull M data) {
    }

    /**
     * 获取本地或者网络数据失败
     *
     * @param error 错误返回
     */
    public void setError(Throwable error) {

    }

}
