package com.alibaba.fastjson.util;

/** A function over one value. */
public interface i_2 {
    Object apply_2(Object value);
}
