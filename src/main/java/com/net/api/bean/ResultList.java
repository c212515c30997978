package com.net.api.bean;

import java.util.List;

/**
 * A list answer: {"list":[...]}.
 */
public class ResultList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
