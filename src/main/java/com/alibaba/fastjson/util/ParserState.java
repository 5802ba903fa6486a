package com.alibaba.fastjson.util;

/** A parser state whose value a holder keeps beside it. */
public class ParserState {
    public Object value;
}
