/*
 * Generic item callback that reports a row position, a value of the chosen type and one extra
 * object.
 */
package com.gx.dfttsdk.videooperate.base.listener;

public interface OnItemTypeGenericListener<TypeGeneric> {

    public void onItemGenericType(int position, TypeGeneric type, Object object);
}
