/*
 * Same item callback as the single-object form, but extra values arrive as a varargs array that
 * may be empty.
 */
package com.gx.dfttsdk.videooperate.base.listener;

public interface OnItemTypeGenericsListener<TypeGeneric> {

    public void onItemGenericType(int position, TypeGeneric type, Object... objects);
}
