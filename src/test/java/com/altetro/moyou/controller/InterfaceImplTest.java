/*
 * Feeds sortListFun pages that Gson parses from JSON, so entries, nulls and flags such as deleted
 * arrive as a parsed page would hold them, and only the resulting ids are compared.
 */
package com.altetro.moyou.controller;

import com.altetro.moyou.bean.PostItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first page of a feed as InterfaceImpl.sortListFun makes it ready to show. */
public class InterfaceImplTest {

    private static List<PostItemBean> posts(String json) {
        return new Gson().fromJson(json, new TypeToken<List<PostItemBean>>() { }.getType());
    }

    private static List<String> ids(List<PostItemBean> l) {
        List<String> ids = new ArrayList<>();
        for (PostItemBean b : l) ids.add(b.getId());
        return ids;
    }

    @Test
    public void firstPageDropsRepeatsDeletedPostsAndGapsKeepingTheOrder() {
        // Here 7 appears twice, 5 is marked deleted and one entry is a JSON null; the expected 7,
        // 3, 1 shows that the first occurrence wins and the others keep their order.
        List<PostItemBean> page = posts("[{\"id\":\"7\"},{\"id\":\"3\"},{\"id\":\"7\"},{\"id\":\"5\",\"deleted\":true},null,{\"id\":\"1\"}]");
        assertEquals(List.of("7", "3", "1"), ids(InterfaceImpl.getInstance().sortListFun(page)));
    }

    @Test
    public void noPageGivesAnEmptyList() {
        // A null page must give an empty list rather than null.
        assertTrue(InterfaceImpl.getInstance().sortListFun(null).isEmpty());
    }
}
