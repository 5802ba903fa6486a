/*
 * Holds the ICheckThreadBack callback, whose onMainThread method takes no arguments.
 */
package com.lorvevan.wukongim.manager;

public class BaseManager {
    public interface ICheckThreadBack {
        void onMainThread();
    }
}
