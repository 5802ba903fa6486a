package com.alibaba.fastjson.util;

/** A parser state whose s is the value a holder keeps beside it. */
public class h_2 {
    public Object s;
}
