// Stand-in of the outside library libnetwork (JsonConvertImpl), written for this app's calls.
package com.xiangzi.libnetwork.convert.impl;

import com.google.gson.Gson;

public class JsonConvertImpl {

    public String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
