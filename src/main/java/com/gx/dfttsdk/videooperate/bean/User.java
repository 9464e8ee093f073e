/*
 * Concrete user type that adds nothing, so BaseUser's members make up its whole state.
 */
package com.gx.dfttsdk.videooperate.bean;

import com.gx.dfttsdk.videooperate.base.BaseUser;

public class User extends BaseUser {
}
