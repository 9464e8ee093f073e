/*
 * Converts the server tag response into the Type list that the tag adapters show. Each entry of
 * serverData.data becomes one Type, and a null or empty response yields an empty list rather than
 * null.
 */
package com.gx.dfttsdk.videooperate.business.utils;

import com.google.gson.Gson;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerTags;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

public class BeanTransformUtils {

    public static ArrayList<Type> toTagList(ServerTags serverData) {
        Gson gson = new Gson();
        ArrayList<Type> tagList = new ArrayList<>();
        if (!Utils.isEmpty(serverData)) {
            List<ServerTags> datas = serverData.data;
            if (!Utils.isEmpty(datas)) {
                for (ServerTags severTag : datas) {
                    Type tag = new Type();
                    tag.setTitle(severTag.typename);
                    tag.setType(severTag.typepy);
                    // typepy serves as both type and id, so two tags sharing a typepy get the same
                    // id.
                    tag.setId(severTag.typepy);
                    // The whole server entry is kept as JSON in desc, so fields that Type lacks
                    // can be read back with Gson.
                    tag.setDesc(gson.toJson(severTag));
                    tagList.add(tag);
                }
            }
        }
        return tagList;
    }
}
